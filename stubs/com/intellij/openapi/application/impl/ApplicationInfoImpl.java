// Stand-in for the IDE platform's application info (host code, not part of the plug-in): names, the subscription form and whether
// the build is an early-access one, the build and major release dates come from settings (ide.name, ide.version.name,
// ide.subscription.form, ide.eap, ide.build.date and ide.major.release.date as yyyy-MM-dd; none when unset).
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.ex.ApplicationInfoEx;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Date;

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

  @Override
  public Calendar getBuildTime() {
    return date("ide.build.date");
  }

  @Override
  public Calendar getMajorReleaseBuildDate() {
    return date("ide.major.release.date");
  }

  private static Calendar date(String setting) {
    String value = System.getProperty(setting);
    if (value == null) {
      return null;
    }
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(Date.from(LocalDate.parse(value).atStartOfDay(ZoneOffset.UTC).toInstant()));
    return calendar;
  }
}
