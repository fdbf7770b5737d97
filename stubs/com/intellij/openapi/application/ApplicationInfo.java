package com.intellij.openapi.application;

// Stand-in for the IDE platform's application info (host code, not part of the plug-in).
import com.intellij.openapi.application.impl.ApplicationInfoImpl;

public abstract class ApplicationInfo {
  public static ApplicationInfo getInstance() {
    return ApplicationInfoImpl.getShadowInstance();
  }
}
