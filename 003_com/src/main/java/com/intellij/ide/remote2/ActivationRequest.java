package com.intellij.ide.remote2;

import java.util.Date;

/**
 * A request to check a licence's activation: its product, its validity period and whether to reconnect.
 */
public final class ActivationRequest {
  private final String productCode;
  private final Date startDate;
  private final Date expiryDate;
  private final boolean reconnect;

  public ActivationRequest(String productCode, long key, Date startDate, Date expiryDate, boolean reconnect) {
    this.productCode = productCode;
    this.startDate = startDate;
    this.expiryDate = expiryDate;
    this.reconnect = reconnect;
  }
}
