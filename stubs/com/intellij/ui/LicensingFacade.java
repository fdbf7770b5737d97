// Stand-in for the IDE platform's licensing facade (host code, not part of the plug-in): no licence is registered in this host,
// so it holds no confirmation stamp for any product.
package com.intellij.ui;

public class LicensingFacade {
  private static final LicensingFacade instance = new LicensingFacade();

  public static LicensingFacade getInstance() {
    return instance;
  }

  public String getConfirmationStamp(String productCode) {
    return null;
  }
}
