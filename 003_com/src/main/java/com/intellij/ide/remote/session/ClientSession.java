package com.intellij.ide.remote.session;

/**
 * A remote session as its about actions see it: it makes the session's model and lists its connectors.
 */
public interface ClientSession {
}
