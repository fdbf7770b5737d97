package com.intellij.ide.remote2;

/**
 * The obfuscator's control-flow flags of the licence layer: none, so that their readers take their ordinary path.
 */
public final class FlagsHelper {
  private FlagsHelper() {
  }

  public static int[] getFlags() {
    return null;
  }
}
