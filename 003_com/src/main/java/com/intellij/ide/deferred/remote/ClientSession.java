package com.intellij.ide.deferred.remote;

/**
 * The remote side of a session as the deferred flows see it.
 */
public interface ClientSession {
}
