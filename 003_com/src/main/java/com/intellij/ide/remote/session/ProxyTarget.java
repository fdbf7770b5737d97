package com.intellij.ide.remote.session;

/**
 * What a session component hands its changes to: an entry selected or not, and the flush of them all.
 */
interface ProxyTarget {
    void applyChanges(Item item, boolean selected, long key);

    void flush(long key);
}
