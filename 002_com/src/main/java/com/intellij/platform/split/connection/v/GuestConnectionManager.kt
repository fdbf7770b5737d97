package com.intellij.platform.split.connection.v

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The guest's connection manager: the scope the connection's coroutines run in,
 * whether the current link is connected, and the lifetimes of the wire transports carrying the connection.
 */
class GuestConnectionManager private constructor() {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  @Volatile var connected: Boolean = false
    private set

  /** The connection's wire transport lifetimes: it starts each transport under the next one; terminating the current one drops it. */
  @Volatile var transportLifetimes: SequentialLifetimes = SequentialLifetimes(Lifetime.Eternal)

  /** The backend the guest connects to, once one is named. */
  @Volatile var serverUri: java.net.URI? = null
    private set

  /** Whether the connection loop is running. */
  @Volatile var running: Boolean = false
    private set

  fun coroutineScope(): CoroutineScope = scope

  fun updateServerUri(uri: java.net.URI) {
    serverUri = uri
  }

  fun updateRunning(running: Boolean) {
    this.running = running
  }

  fun updateConnected(connected: Boolean) {
    this.connected = connected
  }

  companion object {
    private val instance = GuestConnectionManager()

    fun getInstance(): GuestConnectionManager = instance
  }
}
