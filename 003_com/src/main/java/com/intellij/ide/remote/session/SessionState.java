package com.intellij.ide.remote.session;

/**
 * The licence state of a session.
 */
public class SessionState {
}
