package com.intellij.ide.remote;

/**
 * The control-flow flags of the consent dialog; its callers' ordinary path reads none.
 */
final class FlowFlags {
    static String[] get() {
        return null;
    }
}
