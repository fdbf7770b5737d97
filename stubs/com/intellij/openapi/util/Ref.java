// Stand-in for the IDE platform's mutable reference (host code, not part of the plug-in): holds one value.
package com.intellij.openapi.util;

public class Ref<T> {
  private T value;

  public void set(T value) {
    this.value = value;
  }

  public T get() {
    return value;
  }
}
