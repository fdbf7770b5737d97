package com.jetbrains.thinclient.session.client

import com.jetbrains.thinclient.session.ClientConnection

/** The thin client's connection to its backend, while there is one. */
class ClientConnections private constructor() {
  @Volatile private var current: ClientConnection? = null

  fun connection(): Current = Current()

  fun set(connection: ClientConnection?) {
    current = connection
  }

  /** The connection now in use (the short name is the one its callers use). */
  inner class Current {
    fun v(): ClientConnection? = current
  }

  companion object {
    private val instance = ClientConnections()

    fun getInstance(): ClientConnections = instance
  }
}
