// Stand-in for the IDE platform's application info (host code, not part of the plug-in): names, the subscription form and whether
// the build is an early-access one come from settings (ide.name, ide.version.name, ide.subscription.form, ide.eap), and so
// does the build time (ide.build.time, epoch milliseconds; the process's start when unset) and the major release's build
// time (ide.major.release.time, epoch milliseconds; the build time when unset).
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationInfoEx;

public class ApplicationInfoImpl extends ApplicationInfoEx {
  private static final ApplicationInfoImpl instance = new ApplicationInfoImpl();

  public static ApplicationInfoImpl getShadowInstance() {
    return instance;
  }

  public String getVersionName() {
    return System.getProperty("ide.version.name", "IDE");
  }

  public String getFullApplicationName() {
    return System.getProperty("ide.name", getVersionName());
  }

  public java.util.Calendar getBuildTime() {
    java.util.Calendar time = java.util.Calendar.getInstance();
    time.setTimeInMillis(Long.getLong("ide.build.time", java.lang.management.ManagementFactory.getRuntimeMXBean().getStartTime()));
    return time;
  }

  public boolean isEAP() {
    return Boolean.getBoolean("ide.eap");
  }

  @Override
  public String getSubscriptionFormId() {
    return System.getProperty("ide.subscription.form");
  }

  @Override
  public boolean areSubscriptionTipsAvailable() {
    return getSubscriptionFormId() != null;
  }

  public java.util.Calendar getMajorReleaseBuildDate() {
    java.util.Calendar time = java.util.Calendar.getInstance();
    time.setTimeInMillis(Long.getLong("ide.major.release.time", getBuildTime().getTimeInMillis()));
    return time;
  }
}
