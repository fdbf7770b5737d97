package com.intellij.ide.remote2;

import com.intellij.ide.deferred.remote2.CheckException;

/**
 * A licence whose product, payload or signature check failed.
 */
public class CheckFailedException extends CheckException {
  public CheckFailedException(String message) {
    super(message);
  }
}
