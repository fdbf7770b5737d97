package com.intellij.ide.remote;

/**
 * What the about dialog shows of a session: its text and whether it is active.
 */
public interface SessionDetails {
}
