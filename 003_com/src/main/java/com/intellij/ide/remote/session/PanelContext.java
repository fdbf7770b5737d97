package com.intellij.ide.remote.session;

/**
 * Where a session's state panel is shown.
 */
public interface PanelContext {
}
