// Stand-in for the IDE platform's operating-system enum (host code, not part of the plug-in): the system this JVM runs on.
package com.intellij.util.system;

import java.util.Locale;

public enum OS {
  Windows, macOS, Linux, Other;

  public static final OS CURRENT = fromName(System.getProperty("os.name", "").toLowerCase(Locale.ROOT));

  private static OS fromName(String name) {
    if (name.startsWith("windows")) return Windows;
    if (name.startsWith("mac")) return macOS;
    if (name.startsWith("linux")) return Linux;
    return Other;
  }
}
