package com.intellij.ide.remote.session;

/**
 * A user of a session, as the state panel lists it.
 */
public interface SessionUser {
    String getDisplayName();
}
