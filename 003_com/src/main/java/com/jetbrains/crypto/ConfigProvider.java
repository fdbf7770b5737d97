package com.jetbrains.crypto;

/**
 * The obfuscator's control-flow marker read by {@link DhParams}.
 */
public final class ConfigProvider {
  /** None, so that its readers take their ordinary path. */
  public static String getMarker() {
    return null;
  }
}
