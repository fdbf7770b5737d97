package com.intellij.platform.split.connection.state

import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The state of a connection: connecting first, then connected, closed, failed, cancelled or ended with a message. */
interface ConnectionState

object ConnectingState : ConnectionState {
  override fun toString(): String = "Connecting"
}

object ConnectedState : ConnectionState {
  override fun toString(): String = "Connected"
}

object ClosedState : ConnectionState {
  override fun toString(): String = "Closed"
}

data class ConnectionFailure(val error: Throwable) : ConnectionState

object Cancelled : ConnectionState {
  override fun toString(): String = "Cancelled"
}

data class ConnectionMessageState(val message: String) : ConnectionState

fun describeStateChange(prev: ConnectionState?, cur: ConnectionState): String = "connection state: $prev -> $cur"

/** The values of a property, the current one first. */
class PropertyFlow<T>(private val property: IPropertyView<T>) : Flow<T> by callbackFlow({
  val lifetime = LifetimeDefinition()
  property.advise(lifetime) { trySend(it) }
  awaitClose { lifetime.terminate() }
})
