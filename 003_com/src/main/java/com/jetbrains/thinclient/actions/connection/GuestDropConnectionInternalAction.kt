package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.diagnostic.Logger

private val logger = Logger.getInstance(GuestDropConnectionInternalAction::class.java)

/** Drops the guest's wire transport: the internal actions of this package call it. */
object GuestDropConnectionInternalAction {
  fun terminateWireTransport() {
    logger.info("terminating the wire transport")
    com.intellij.platform.split.connection.v.GuestConnectionManager.getInstance().transportLifetimes.terminateCurrent()
  }
}
