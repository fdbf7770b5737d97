package com.intellij.ide.remote.session;

/**
 * The control-flow flags of the session panels and the about actions; their callers' ordinary path reads a non-null array.
 */
final class ControlFlags {
    static String[] getFlags() {
        return new String[0];
    }
}
