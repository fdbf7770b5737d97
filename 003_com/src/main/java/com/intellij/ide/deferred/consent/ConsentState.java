package com.intellij.ide.deferred.consent;

/**
 * The consent state of a session (for example, already connected).
 */
public interface ConsentState {
}
