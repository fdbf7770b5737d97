package com.jetbrains.codec.xml;

/**
 * The obfuscator's control-flow flags read by {@link ReflectionBridge}.
 */
public final class ControlFlags {
  /** None, so that their readers take their ordinary path. */
  public static String[] current() {
    return null;
  }
}
