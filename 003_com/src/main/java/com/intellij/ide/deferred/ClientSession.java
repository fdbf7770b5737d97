package com.intellij.ide.deferred;

/**
 * A client's session as the deferred flows see it.
 */
public interface ClientSession {
  /** The obfuscator's control-flow marker: none, so that its readers take their ordinary path. */
  static Object flowMarker() {
    return null;
  }

  /** The marker the flows' guards leave behind (none until one is set). */
  final class Marker {
    static volatile Object value;
  }

  static Object getInstance() {
    return Marker.value;
  }

  static void setMarker(String marker) {
    Marker.value = marker;
  }

  static void trace(String marker) {
    Marker.value = marker;
  }
}
