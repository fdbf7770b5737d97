// Stand-in for the IDE platform's tool window manager implementation (host code, not part of the plug-in).
package com.intellij.openapi.wm.impl;

import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowManager;

public abstract class ToolWindowManagerImpl extends ToolWindowManager {
  /** Shows the tool window and then runs the runnable. */
  public void activateToolWindow(String id, Runnable runnable, boolean autoFocusContents) {
    ToolWindow window = getToolWindow(id);
    if (window != null) window.show(runnable);
  }
}
