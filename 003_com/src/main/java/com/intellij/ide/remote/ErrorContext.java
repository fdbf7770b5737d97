package com.intellij.ide.remote;

/**
 * What a session tells of its last error: a primary and a secondary text.
 */
public interface ErrorContext {
    String primaryText();

    String secondaryText();
}
