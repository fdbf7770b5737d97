/*
 * Checked exception signalling a failed decode, which can carry the underlying cause.
 */
package com.intellij.account.serialization;

/**
 * Thrown when decoding fails
 */
public class DecodeException extends Exception {
  public DecodeException() {
    super();
  }

  public DecodeException(Throwable underlying) {
    super(underlying);
  }
}
