package com.intellij.ide.remote.session;

import com.intellij.ide.remote.Connector;
import com.intellij.ide.remote.model.FallbackConnector;
import com.intellij.ide.remote.model.ModelConnection;
import com.intellij.ide.remote.model.PrimaryConnector;
import com.intellij.relay.protocol.ProtocolConnection;

/**
 * A connection made in the background: the connector used and the connection it opened.
 */
final class ConnectionAttempt {
  private final Connector connector;
  private final ProtocolConnection connection;

  ConnectionAttempt(PrimaryConnector connector, ModelConnection connection) {
    this.connector = connector;
    this.connection = connection;
  }

  ConnectionAttempt(FallbackConnector connector, ProtocolConnection connection) {
    this.connector = connector;
    this.connection = connection;
  }
}
