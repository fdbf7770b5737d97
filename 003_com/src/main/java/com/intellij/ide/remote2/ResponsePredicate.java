package com.intellij.ide.remote2;

/**
 * Tells whether a licence server's answer, or the error in its place, is one to accept.
 */
@FunctionalInterface
public interface ResponsePredicate<T> {
  boolean test(T result, Throwable error);
}
