package com.intellij.ide.remote;

/**
 * A way a session can be connected; the session lists its connectors.
 */
public interface Connector {
}
