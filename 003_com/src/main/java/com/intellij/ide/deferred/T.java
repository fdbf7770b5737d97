package com.intellij.ide.deferred;

/** A handler that is told the licence entry when it becomes the current one. */
public interface T {
}
