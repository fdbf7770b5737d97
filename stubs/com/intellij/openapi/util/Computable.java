// Stand-in for the IDE platform's computable (host code, not part of the plug-in).
package com.intellij.openapi.util;

@FunctionalInterface
public interface Computable<T> {
  T compute();
}
