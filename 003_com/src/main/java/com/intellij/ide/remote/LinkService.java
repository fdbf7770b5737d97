package com.intellij.ide.remote;

/**
 * Makes the link that opens a session from its token.
 */
public interface LinkService {
}
