package com.intellij.ide.remote2;

/**
 * A licence token: the value it wraps, visited by the checks handed to its reflective visit call.
 */
public final class LicenseToken {
  private final Object value;

  public LicenseToken(short keyHigh, Object value, int keyMiddle, int keyLow) {
    this.value = value;
  }
}
