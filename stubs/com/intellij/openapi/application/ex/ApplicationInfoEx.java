// Stand-in for the IDE platform's extended application info (host code, not part of the plug-in).
package com.intellij.openapi.application.ex;

import com.intellij.openapi.application.ApplicationInfo;

import java.util.Calendar;

public abstract class ApplicationInfoEx extends ApplicationInfo {
  public abstract String getSubscriptionFormId();

  public abstract boolean areSubscriptionTipsAvailable();

  public abstract Calendar getBuildTime();

  public abstract Calendar getMajorReleaseBuildDate();
}
