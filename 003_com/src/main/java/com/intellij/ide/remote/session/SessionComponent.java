package com.intellij.ide.remote.session;

/**
 * A component a session's state panel is attached to.
 */
public interface SessionComponent {
}
