package com.intellij.ide.deferred.remote.session;

/**
 * The session flow's control-flow flags; its callers' ordinary path reads a non-null array.
 */
final class FlowFlags {
  static String[] get() {
    return new String[0];
  }
}
