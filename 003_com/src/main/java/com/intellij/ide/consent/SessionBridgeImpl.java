package com.intellij.ide.consent;

import com.intellij.ide.remote2.ClientContext;
import com.intellij.ide.remote2.ConnectionSettings;

/**
 * The session a connection consent dialog is shown for: the client's context and the settings to connect with.
 */
public class SessionBridgeImpl implements ClientSession {
  final ClientContext context;
  final ConnectionSettings settings;

  public SessionBridgeImpl(ClientContext context, ConnectionSettings settings) {
    this.context = context;
    this.settings = settings;
  }
}
