package com.intellij.ide.remote.session;

/**
 * The key of one state value of a session model (warning, delay, sharing).
 */
public final class StateKey {
    /**
     * The control-flow flags of the tips model; its callers' ordinary path reads a non-null array.
     */
    static String[] flags() {
        return new String[0];
    }
}
