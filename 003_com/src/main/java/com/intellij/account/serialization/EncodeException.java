/*
 * Checked exception signalling a failed encode, plus a shared static int array exposed through a
 * getter and a setter.
 */
package com.intellij.account.serialization;

/**
 * Thrown when encoding fails
 */
public class EncodeException extends Exception {
  private static int[] cache;

  static {
    // Allocates a two-slot array only if none has been set.
    if (getCache() == null) {
      setCache(new int[2]);
    }

  }

  public EncodeException() {
    super();
  }

  public EncodeException(Throwable underlying) {
    super(underlying);
  }

  public static void setCache(int[] cache) {
    EncodeException.cache = cache;
  }

  public static int[] getCache() {
    return cache;
  }
}
