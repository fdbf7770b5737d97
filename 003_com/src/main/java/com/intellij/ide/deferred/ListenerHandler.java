package com.intellij.ide.deferred;

import com.intellij.cache.model.CacheItem;
import com.intellij.ide.remote2.CacheStorageException;

/**
 * Handles a message the licence server sends.
 */
public interface ListenerHandler {
  void handleMessage(long key, CacheItem message) throws CacheStorageException;
}
