package com.intellij.ide.remote;

/**
 * The remote flows' run-time state as the consent panel reads it.
 */
public final class RuntimeState {
  private RuntimeState() {
  }

  /** The obfuscator's control-flow marker: none, so that its readers take their ordinary path. */
  public static Object current() {
    return null;
  }
}
