package com.intellij.ide.remote.session;

/**
 * Makes the consent models of a session's state panel.
 */
public interface ConsentModelFactory {
}
