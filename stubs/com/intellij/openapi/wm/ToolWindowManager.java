// Stand-in for the IDE platform's tool window manager (host code, not part of the plug-in): the project service that holds its tool windows.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

public abstract class ToolWindowManager {
  public static ToolWindowManager getInstance(Project project) {
    return project.getService(ToolWindowManager.class);
  }

  public abstract String[] getToolWindowIds();

  public abstract ToolWindow getToolWindow(String id);
}
