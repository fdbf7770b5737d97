// Stand-in for the IDE platform's SystemInfo (host code, not part of the plug-in).
package com.intellij.openapi.util;

public final class SystemInfo {
  public static final boolean isMac = System.getProperty("os.name", "").toLowerCase().startsWith("mac");
  public static final boolean isWindows = System.getProperty("os.name", "").toLowerCase().startsWith("windows");
  public static final boolean isLinux = System.getProperty("os.name", "").toLowerCase().startsWith("linux");
}
