package com.intellij.ide.remote2;

import com.intellij.ide.deferred.remote2.CheckException;

/**
 * A licence item the filter rejects: expired while it may not be, or marked as not usable.
 */
public class RejectedException extends CheckException {
  public RejectedException() {
  }
}
