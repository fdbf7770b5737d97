package com.intellij.ide.consent;

/**
 * The session a consent dialog is shown for: it hears the user's answer.
 */
public interface ClientSession {
}
