package com.intellij.ide.remote.model;

import com.intellij.ide.remote.Connector;

/**
 * The connector used otherwise: configured from its settings, it opens a protocol connection.
 */
public interface FallbackConnector extends Connector {
}
