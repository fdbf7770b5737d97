package com.intellij.ide.remote.session;

/**
 * A card of a session that may be active, with its text.
 */
public interface CardListener {
}
