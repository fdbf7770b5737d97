// Stand-in for the IDE platform's ApplicationManager (host code, not part of the plug-in).
package com.intellij.openapi.application;

public final class ApplicationManager {
  private static volatile Application application;

  public static Application getApplication() {
    return application;
  }

  public static void setApplication(Application value) {
    application = value;
  }
}
