package com.intellij.ide.remote2;

/**
 * A licence that carries its own token (an evaluation licence), read through its reflective getters.
 */
public interface CacheFolder {
}
