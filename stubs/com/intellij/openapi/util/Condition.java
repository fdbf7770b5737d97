// Stand-in for the IDE platform's condition (host code, not part of the plug-in).
package com.intellij.openapi.util;

@FunctionalInterface
public interface Condition<T> {
  boolean value(T t);
}
