package com.intellij.ide.deferred.remote;

/**
 * The context a request is handled in.
 */
public interface Component {
}
