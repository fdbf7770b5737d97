// Stand-in for the IDE platform's project (host code, not part of the plug-in): a folder with its own service registry
// and user data.
package com.intellij.openapi.project;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.util.UserDataHolderBase;

import java.nio.file.Path;

public class Project extends ComponentManager implements UserDataHolder {
  private final Path basePath;
  private final UserDataHolderBase userData = new UserDataHolderBase();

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
  public <T> T getUserData(Key<T> key) {
    return userData.getUserData(key);
  }

  @Override
  public <T> void putUserData(Key<T> key, T value) {
    userData.putUserData(key, value);
  }

  @Override
  public String toString() {
    return "Project(" + basePath + ")";
  }
}
