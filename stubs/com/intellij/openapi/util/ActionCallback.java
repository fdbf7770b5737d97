// Stand-in for the IDE platform's action callback (host code, not part of the plug-in): DONE is one already done.
package com.intellij.openapi.util;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback();
}
