package com.intellij.ide.remote2;

/**
 * The stored licensing session a build-info source keeps on disk; read through the reflection helper.
 */
public interface FileCacheStore {
}
