// Stand-in for the IDE platform's loading states (host code, not part of the plug-in): the application is ready once the
// stand-in application has been made.
package com.intellij.diagnostic;

import com.intellij.openapi.application.ApplicationManager;

public enum LoadingState {
  APP_READY;

  public boolean isOccurred() {
    return ApplicationManager.getApplication() != null;
  }
}
