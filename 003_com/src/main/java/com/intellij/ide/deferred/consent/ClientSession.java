package com.intellij.ide.deferred.consent;

/**
 * The consent state of a session as the deferred flows see it.
 */
public interface ClientSession {
}
