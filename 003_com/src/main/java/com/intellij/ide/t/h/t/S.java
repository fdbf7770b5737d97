package com.intellij.ide.t.h.t;

/** A subscription to the property store {@link va}; closing it removes its listener. */
@FunctionalInterface
public interface S {
  void close();
}
