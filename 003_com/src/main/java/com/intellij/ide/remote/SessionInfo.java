package com.intellij.ide.remote;

/**
 * What a session knows of one user: whether it is active, the access mode and the licence item.
 */
public class SessionInfo {
}
