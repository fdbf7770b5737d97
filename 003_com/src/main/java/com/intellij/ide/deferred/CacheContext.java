package com.intellij.ide.deferred;

/**
 * A cached value of a session: the user's context, or a property key whose value a panel model holds.
 */
public class CacheContext<T> {
    /**
     * The control-flow flags the callers branch on; their ordinary path reads a non-null array.
     */
    public static String[] controlFlags() {
        return new String[0];
    }
}
