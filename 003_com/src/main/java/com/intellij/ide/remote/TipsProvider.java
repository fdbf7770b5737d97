package com.intellij.ide.remote;

import com.intellij.ide.deferred.CacheContext;

/**
 * The session side the consent and tips UI asks: who the current user is, their name, and whether they may opt in.
 */
public interface TipsProvider {
    String getDisplayName(CacheContext context);

    CacheContext getCurrentContext(long key);

    boolean getOptInMode(CacheContext context, long key);
}
