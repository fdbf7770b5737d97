package com.intellij.ide.session;

/**
 * A licensed product as the licence dialogs name it.
 */
public class ProductInfo {
  private final String name;

  public ProductInfo(long key, String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
