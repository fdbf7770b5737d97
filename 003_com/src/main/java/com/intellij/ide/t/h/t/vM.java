package com.intellij.ide.t.h.t;

/** The value of one key in the property store {@link t} (null included). */
public final class vM<T> {
  private final T v;

  public vM(T value) {
    v = value;
  }

  public T v() {
    return v;
  }
}
