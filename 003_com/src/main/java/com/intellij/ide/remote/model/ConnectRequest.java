package com.intellij.ide.remote.model;

import com.intellij.ide.remote.SessionInfo;

import java.util.List;

/**
 * What a primary connector is asked to connect: the session, the mode and the options.
 */
public final class ConnectRequest {
  private final SessionInfo info;
  private final ConnectionMode mode;
  private final List options;

  public ConnectRequest(SessionInfo info, ConnectionMode mode, List options, long key) {
    this.info = info;
    this.mode = mode;
    this.options = options;
  }
}
