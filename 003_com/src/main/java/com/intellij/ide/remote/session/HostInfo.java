package com.intellij.ide.remote.session;

/**
 * The host of a session as its invite links show it: its name and its title.
 */
public interface HostInfo {
    String getName();

    String getTitle();
}
