package com.intellij.ide.remote.session;

/**
 * The model of a remote session's consent panel: it starts loading the session's state.
 */
interface ConsentModel2 {
    void startSession();
}
