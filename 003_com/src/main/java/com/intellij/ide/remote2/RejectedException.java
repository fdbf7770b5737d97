package com.intellij.ide.remote2;

/**
 * A licence item the filter rejects: expired while it may not be, or marked as not usable.
 */
public class RejectedException extends Exception {
  public RejectedException() {
  }
}
