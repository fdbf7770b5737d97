package com.intellij.ide.deferred;

/**
 * One of a licensing provider's sessions: its context is read through the reflection helper.
 */
public interface ServerSession {
}
