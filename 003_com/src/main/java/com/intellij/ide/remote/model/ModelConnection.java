package com.intellij.ide.remote.model;

import com.intellij.relay.protocol.ProtocolConnection;

/**
 * The connection a primary connector made; the about actions check and apply it as they do a fallback connector's.
 */
public interface ModelConnection extends ProtocolConnection {
}
