package com.intellij.ide.remote2;

/**
 * A signed ticket's key data, whose hash is read through the reflection helper.
 */
public final class KeyData {
  private final String encoded;

  public KeyData(String encoded) {
    this.encoded = encoded;
  }
}
