package com.intellij.ide.deferred;

/**
 * The deferred flows' context as the usage-event logger reads it.
 */
public final class DeferredContext {
  private DeferredContext() {
  }

  /** The obfuscator's control-flow marker: none, so that its readers take their ordinary path. */
  public static Object current() {
    return null;
  }
}
