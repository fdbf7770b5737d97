package com.intellij.ide.remote2;

/**
 * A query a licence item's values answer for one named value (handed to their reflective lookup).
 */
public final class tL {
  private final String name;

  public tL(long key, String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
