// Stand-in for the IDE platform's processor (host code, not part of the plug-in): false stops the processing.
package com.intellij.util;

@FunctionalInterface
public interface Processor<T> {
  boolean process(T t);
}
