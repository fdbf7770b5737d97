package com.jetbrains.thinclient.link

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.thinclient.session.ClientConnection
import com.jetbrains.thinclient.session.SessionLauncher
import com.jetbrains.thinclient.session.client.ClientConnections
import com.jetbrains.thinclient.session2.ClientSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.net.URI

/** What a link asks of the client: connect to a backend, or disconnect. */
sealed interface Event

/** The arguments of a connection started from a link. */
data class ConnectionFlowArguments(val userName: String, val uri: URI)

/** Follows the links the client is given, connecting to each one's backend, until terminated. */
class LinkConnectionLoop(val userName: String, scope: CoroutineScope) {
  class NewConnection(val url: URI) : Event
  object Disconnect : Event

  /** A running connection, retargeted through [urlFlow]. */
  class ConnectionProcess(val urlFlow: MutableStateFlow<ClientConnection>, val job: Job)

  val events = MutableSharedFlow<Event>(extraBufferCapacity = 16)

  private val loop: Job = scope.launch {
    events.collect(ConnectionTrackerCollector(kotlin.jvm.internal.Ref.ObjectRef(), kotlin.jvm.internal.Ref.ObjectRef(), this@LinkConnectionLoop, this))
  }

  fun terminate() {
    loop.cancel()
  }

  companion object {
    val logger: Logger = Logger.getInstance(LinkConnectionLoop::class.java)
  }
}

/** Launches [session] for each connection that [flow] names, as the client's current connection, until the next one comes. */
internal suspend fun connectionTrackerJob(loop: LinkConnectionLoop, flow: MutableStateFlow<ClientConnection>, session: ClientSession) {
  try {
    flow.collectLatest { connection ->
      LinkConnectionLoop.logger.info("connecting ${loop.userName} to ${connection.uri}")
      ClientConnections.getInstance().set(connection)
      SessionLauncher.runSession(connection) { session.connect() }
    }
  }
  finally {
    ClientConnections.getInstance().set(null)
  }
}
