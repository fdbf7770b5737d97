package com.intellij.ide.invite.ui;

/**
 * The obfuscator's control-flow flags of the invite panels, each at the value its readers' ordinary path takes.
 */
final class FeatureFlags {
  private FeatureFlags() {
  }

  static boolean enabled() {
    return false;
  }

  static boolean strict() {
    return false;
  }

  static boolean isHeaderActive() {
    return false;
  }

  static boolean isActive() {
    return true;
  }

  static boolean isEnabled() {
    return true;
  }
}
