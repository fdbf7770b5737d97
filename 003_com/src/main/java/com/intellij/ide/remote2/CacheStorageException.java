package com.intellij.ide.remote2;

/**
 * A licence server message that could not be stored.
 */
public class CacheStorageException extends Exception {
}
