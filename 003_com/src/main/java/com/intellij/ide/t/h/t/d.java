package com.intellij.ide.t.h.t;

/** A key of the property store {@link va}, typed by its value. */
public class d<T> {
  /** The obfuscator's control-flow marker: set, the path the store's callers ordinarily take. */
  private static final String[] v = new String[0];

  public static String[] v() {
    return v;
  }
}
