package com.intellij.platform.split.connection.v

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The guest's connection manager (the short name is the one its callers use): the scope the connection's coroutines run in,
 * whether the current link is connected, and the wire transport now carrying the connection.
 */
class c private constructor() {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  @Volatile var connected: Boolean = false
    private set

  /** The lifetime of the wire transport now in use: terminating it drops the transport; the connection starts the next one. */
  @Volatile var transport: LifetimeDefinition = LifetimeDefinition()

  /** The backend the guest connects to, once one is named. */
  @Volatile var serverUri: java.net.URI? = null
    private set

  /** Whether the connection loop is running. */
  @Volatile var running: Boolean = false
    private set

  fun v(): CoroutineScope = scope

  fun v(uri: java.net.URI) {
    serverUri = uri
  }

  fun t(running: Boolean) {
    this.running = running
  }

  fun v(connected: Boolean) {
    this.connected = connected
  }

  companion object t {
    private val instance = c()

    fun v(): c = instance
  }
}
