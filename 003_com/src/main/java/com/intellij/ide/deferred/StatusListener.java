package com.intellij.ide.deferred;

/**
 * Told when a licensing provider's status changes.
 */
public interface StatusListener {
}
