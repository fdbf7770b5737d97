package com.intellij.ide.remote2;

/**
 * The visitor that matches a licence token against a product name, handed to the token's reflective visit call.
 */
public final class StringKey {
  private final String name;

  public StringKey(String name) {
    this.name = name;
  }
}
