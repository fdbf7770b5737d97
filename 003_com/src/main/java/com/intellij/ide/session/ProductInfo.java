package com.intellij.ide.session;

/**
 * A licensed product as the licence dialogs name it.
 */
public class ProductInfo {
  private final String name;

  public ProductInfo(long key, String name) {
    this.name = name;
  }

  /** The obfuscator's control-flow token of the licence records: none, so that their readers take their ordinary path. */
  public static String token() {
    return null;
  }

  public String getName() {
    return name;
  }
}
