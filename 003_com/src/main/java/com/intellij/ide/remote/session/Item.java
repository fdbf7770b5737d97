package com.intellij.ide.remote.session;

/**
 * One selectable entry of a session's state panel.
 */
public interface Item {
}
