package com.intellij.ide.remote.model;

import com.intellij.ide.remote.Connector;

/**
 * The connector that connects a session's model with a connect request.
 */
public interface PrimaryConnector extends Connector {
}
