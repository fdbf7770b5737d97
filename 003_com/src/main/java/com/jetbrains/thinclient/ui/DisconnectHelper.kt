package com.jetbrains.thinclient.ui

import com.jetbrains.thinclient.actions.connection.GuestDropConnectionInternalAction
import com.jetbrains.thinclient.session.client.ClientConnections

/** Ends the client's connection to its backend at once: it is no longer the current one, and its wire transport is dropped. */
object DisconnectHelper {
  fun forceDisconnect() {
    ClientConnections.getInstance().set(null)
    GuestDropConnectionInternalAction.terminateWireTransport()
  }
}
