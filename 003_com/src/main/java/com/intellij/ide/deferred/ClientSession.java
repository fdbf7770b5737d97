package com.intellij.ide.deferred;

/**
 * A client's session as the deferred flows see it.
 */
public interface ClientSession {
  /** The obfuscator's control-flow marker: none, so that its readers take their ordinary path. */
  static Object flowMarker() {
    return null;
  }
}
