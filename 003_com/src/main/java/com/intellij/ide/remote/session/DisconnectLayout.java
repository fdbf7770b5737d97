package com.intellij.ide.remote.session;

/**
 * The layout of a session as a model sees it: whether it is local and its consent state.
 */
public interface DisconnectLayout {
}
