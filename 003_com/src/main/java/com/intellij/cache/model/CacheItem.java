package com.intellij.cache.model;

/**
 * A cached item a join request answers with.
 */
public interface CacheItem {
}
