// Stand-in for the IDE platform's project (host code, not part of the plug-in): a folder with its own service registry
// and user data.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;

import java.nio.file.Path;

public class Project extends ComponentManager {
  private final Path basePath;

  public Project(Path basePath) {
    this.basePath = basePath.toAbsolutePath();
  }

  public String getBasePath() {
    return basePath.toString();
  }

  /** A project here is never closed. */
  public boolean isDisposed() {
    return false;
  }

  public String getName() {
    return String.valueOf(basePath.getFileName());
  }

  @Override
  public String toString() {
    return "Project(" + basePath + ")";
  }
}
