// Stand-in for the IDE platform's environment description (host code, not part of the plug-in): the environment the IDE runs
// in is a setting (ide.environment; none when unset).
package com.intellij.ide.environment;

public final class EnvironmentInfo {
  private static final EnvironmentInfo instance = new EnvironmentInfo();

  public static EnvironmentInfo getInstance() {
    return instance;
  }

  public Object getValue() {
    return System.getProperty("ide.environment");
  }
}
