// Stand-in for the IDE platform's product names (host code, not part of the plug-in): the product name is a setting
// (ide.product.name, by default the application's name).
package com.intellij.openapi.application;

import com.intellij.openapi.application.impl.ApplicationInfoImpl;

import java.util.Locale;

public final class ApplicationNamesInfo {
  private static final ApplicationNamesInfo instance = new ApplicationNamesInfo();

  public static ApplicationNamesInfo getInstance() {
    return instance;
  }

  public String getLowercaseProductName() {
    return System.getProperty("ide.product.name", ApplicationInfoImpl.getShadowInstance().getFullApplicationName())
        .toLowerCase(Locale.ROOT);
  }
}
