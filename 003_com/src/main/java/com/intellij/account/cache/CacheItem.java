package com.intellij.account.cache;

/**
 * A cached licence item of the user's account; its fields are read through the reflection helper.
 */
public interface CacheItem {
}
