package com.intellij.ide.deferred.logging;

/**
 * The obfuscator's control-flow flag of the logger: on at first, so that its readers take their ordinary path;
 * the logger turns it over itself.
 */
public final class EventToggle {
  private static volatile boolean enabled = true;

  private EventToggle() {
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static boolean isSuppressed() {
    return !enabled;
  }

  public static void setEnabled(boolean value) {
    enabled = value;
  }
}
