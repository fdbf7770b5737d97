package com.intellij.ide.deferred;

/**
 * A licence request that cannot be handled: the product it concerns and why.
 */
public class CacheFormatException extends Exception {
  protected final String productName;

  public CacheFormatException(String productName, String message, long key) {
    super(message);
    this.productName = productName;
  }
}
