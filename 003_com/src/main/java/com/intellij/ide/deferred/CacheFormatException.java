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

  public CacheFormatException(short keyHigh, int keyMiddle, int keyLow, String message) {
    this(null, message, (long) keyHigh << 48 | (long) keyMiddle << 32 >>> 16 | (long) keyLow << 48 >>> 48);
  }
}
