package com.intellij.ide.remote.session;

/**
 * One tip option of a session: its text and id.
 */
public interface TipItem {
}
