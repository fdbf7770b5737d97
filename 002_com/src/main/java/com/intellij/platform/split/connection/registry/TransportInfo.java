/*
 * An immutable value, as TransportCreator and TransportCreatorHolder.start return it: all three
 * fields are final, set once by the constructor, and only read back by the getters; nulls are not
 * checked.
 */
package com.intellij.platform.split.connection.registry;

import com.intellij.platform.split.connection.flow.Connection;

/** A started transport: its name, its identifier and its frame connection. */
public final class TransportInfo {
  private final String name;
  private final String transportId;
  private final Connection connection;

  public TransportInfo(String name, String transportId, Connection connection) {
    this.name = name;
    this.transportId = transportId;
    this.connection = connection;
  }

  public String getName() {
    return name;
  }

  public String getTransportId() {
    return transportId;
  }

  public Connection getConnection() {
    return connection;
  }
}
