package com.intellij.ide.remote.session;

/**
 * The model of a session's options: the tips it offers and which of them are on.
 */
public interface SessionModel {
}
