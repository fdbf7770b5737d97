package com.intellij.ide.remote2;

/**
 * A licence whose product, payload or signature check failed.
 */
public class CheckFailedException extends Exception {
  public CheckFailedException(String message) {
    super(message);
  }
}
