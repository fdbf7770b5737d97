package com.intellij.ide.remote2;

/**
 * The visitor that reads a licence's start date for a product, handed to the licence handle's reflective call.
 */
public final class DateRange {
  private final String productCode;

  public DateRange(short keyHigh, int keyMid, int keyLow, String productCode) {
    this.productCode = productCode;
  }
}
