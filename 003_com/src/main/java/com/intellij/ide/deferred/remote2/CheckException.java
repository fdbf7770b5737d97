package com.intellij.ide.deferred.remote2;

/**
 * A licence item that a licence filter rejects: its product does not match, or it may not be used.
 */
public class CheckException extends Exception {
  public CheckException() {
  }

  public CheckException(String message) {
    super(message);
  }
}
