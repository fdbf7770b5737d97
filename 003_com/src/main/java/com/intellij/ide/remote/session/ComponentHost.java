package com.intellij.ide.remote.session;

/**
 * Holds the component of a session's state panel and hands it changes.
 */
public interface ComponentHost {
}
