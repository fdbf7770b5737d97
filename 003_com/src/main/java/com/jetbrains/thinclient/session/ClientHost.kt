package com.jetbrains.thinclient.session

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.state.ConnectingState
import com.intellij.platform.split.connection.state.ConnectionState
import com.intellij.platform.split.connection.t.t.h.Transport
import com.intellij.platform.split.connection.v.v.GuestConnectionSwitches
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.net.InetSocketAddress
import java.net.Socket

/** The round-trip times to the host, in milliseconds: straight and through the UI thread. */
class PingTracker {
  val pingDirect = Property(0)
  val pingUiThread = Property(0)
}

/** What kind of connection this is, and whether it is secure. */
data class ConnectionInfo(val kind: String, val secure: Boolean)

/** The connection's settings (the short names are the ones their callers use): its type, and the settings reported with a reconnection. */
class ClientHostSettings(private val connectionType: String, override val secure: Boolean) : com.intellij.platform.split.connection.v.ConnectionSecurity.Secured {
  fun i(): String = connectionType

  fun v(): ClientHostSettings = this

  override fun toString() = "$connectionType${if (secure) " (secure)" else ""}"
}

/** Connects the client under its [name] and [clientId]: it installs each transport and shows the wire's state. */
class HostConnector(val name: String, val clientId: ClientId) {
  private val wireState = Property<ConnectionState>(ConnectingState)

  fun v(): IPropertyView<ConnectionState> = wireState

  /** Installs [transport]: the wire follows its state from now on. */
  fun v(transport: Transport) {
    transport.wireState.advise(com.jetbrains.rd.util.lifetime.Lifetime.Eternal) { wireState.value = it }
  }
}

/** One connection of the client to a host: its lifetime, connector, settings and measurements. */
internal class ClientHost(val lifetime: Lifetime, val connector: HostConnector, val settings: ClientHostSettings) {
  val pingTracker = PingTracker()
  val metrics: PingTracker get() = pingTracker
  val connectionInfo = ConnectionInfo(settings.i(), settings.secure)
}

/** Finds the host's endpoints for a connection. */
object TransportConnector {
  class HostEndpoints(private val endpoints: List<InetSocketAddress>) {
    fun v(): List<InetSocketAddress> = endpoints
  }

  fun connectToHost(lifetime: Lifetime, connection: ClientConnection, proxy: Any?): HostEndpoints =
    HostEndpoints(listOf(InetSocketAddress(connection.uri.host, connection.uri.port.takeIf { it > 0 } ?: 5990)))
}

/** The options a client opens its sessions with. */
class SessionOptionsProvider {
  fun sessionOptions(): Map<String, String> = mapOf("client" to "thin")

  companion object {
    private val instance = SessionOptionsProvider()

    @JvmStatic fun getInstance(): SessionOptionsProvider = instance
  }
}

/** When the client may try to connect: not while the guest connection's switch disables connections. */
class ConnectionPolicy {
  suspend fun await(kind: ConnectionStateKind) {
    while (GuestConnectionSwitches.connectionDisabled) delay(100)
  }
}

object Defaults {
  val policy = ConnectionPolicy()
}

/** Times a TCP connection to the host once a second while the scope lives, and logs it. */
suspend fun CoroutineScope.pingLoop(connection: ClientConnection) {
  val logger = Logger.getInstance("#com.jetbrains.thinclient.session.ping")
  val address = InetSocketAddress(connection.uri.host, connection.uri.port.takeIf { it > 0 } ?: 5990)
  while (isActive) {
    val started = System.nanoTime()
    val reached = runCatching { Socket().use { it.connect(address, 1000) } }.isSuccess
    if (logger.isDebugEnabled) logger.debug("ping ${connection.uri}: ${if (reached) "${(System.nanoTime() - started) / 1_000_000} ms" else "unreachable"}")
    delay(1000)
  }
}
