package com.intellij.ide.remote.client.session;

/**
 * A model that is only read: statistics count it under its own context.
 */
public interface ReadableModel {
}
