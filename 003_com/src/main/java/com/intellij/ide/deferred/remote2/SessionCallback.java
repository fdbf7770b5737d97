package com.intellij.ide.deferred.remote2;

/**
 * Told the outcome of a channel's processing of a context.
 */
public interface SessionCallback {
}
