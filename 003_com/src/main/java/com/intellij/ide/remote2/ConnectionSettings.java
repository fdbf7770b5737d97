package com.intellij.ide.remote2;

/**
 * The settings a connection is made with.
 */
public interface ConnectionSettings {
}
