// The connection layer's example. Nothing in the sources creates these classes (a transport, a session or the host
// would), so it makes each one on input of its own (loopback sockets, made settings and links) and prints what comes
// back or what it dies of.
//   ConnectionExample [job...]      (no job: all of them)
package example

import com.intellij.cwm.session.connection.GuestConnectionHandler
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.controlCenterTab.ConnectionConfigInternalWidgetModel
import com.intellij.platform.split.connection.controlCenterTab.ConnectionConfigInternalWidgetTab
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.intellij.platform.split.connection.channel.FrameChannel
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.quic.QuicClientStreamTransport
import com.intellij.platform.split.connection.network.quic.StunConnector
import com.intellij.platform.split.connection.network.quic.StunTurnUrl
import com.intellij.platform.split.connection.network.turn.AllocateTurnRequest
import com.intellij.platform.split.connection.network.turn.ChannelBindRequest
import com.intellij.platform.split.connection.network.turn.CreatePermissionRequest
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.intellij.platform.split.connection.network.turn.message.request.TurnRequestCreator
import com.intellij.platform.split.connection.flow.SocketConnection
import com.intellij.platform.split.connection.registry.TransportCreator
import com.intellij.platform.split.connection.registry.TransportCreatorRegistry
import com.intellij.platform.split.connection.registry.TransportInfo
import com.intellij.platform.split.connection.state.ConnectedState
import com.intellij.platform.split.connection.state.ConnectingState
import com.intellij.platform.split.connection.state.SplitConnection
import com.intellij.platform.split.connection.state.ThreadSafeProperty
import com.intellij.platform.split.connection.transport.channel.frame.DataFrame
import com.intellij.platform.split.connection.transport.channel.frame.ReadyFrame
import com.intellij.cwm.transport.client.AuthenticatedSession
import com.intellij.cwm.transport.client.HttpTransportClient
import com.intellij.cwm.transport.client.TokenSession
import com.jetbrains.codeWithMe.certpath.CertPathVerifier
import com.jetbrains.codeWithMe.model.TransportInfo as SessionTransport
import com.sun.net.httpserver.HttpServer
import com.jetbrains.codeWithMe.certpath.InviteLink
import com.jetbrains.codeWithMe.connection.Artifact
import com.jetbrains.codeWithMe.connection.ConnectionConfig
import com.jetbrains.codeWithMe.connection.EndpointKind
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.coroutines.nextValue
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.message.Response
import org.ice4j.stack.StunStack
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import kotlin.time.Duration.Companion.seconds

object ConnectionExample {
  private val stunStack by lazy { StunStack() }

  /**
   * A STUN/TURN server on this machine, as far as the client needs one: it answers binding requests with the sender's
   * address, and allocation, channel-binding and permission requests with success. It counts the requests it answered.
   */
  class StunTurnResponder(lifetime: Lifetime) {
    private val socket = DatagramSocket(0, InetAddress.getLoopbackAddress())
    val address = socket.localSocketAddress as InetSocketAddress
    @Volatile var answered = 0

    init {
      lifetime.onTermination { socket.close() }
      kotlin.concurrent.thread(isDaemon = true) {
        val packet = DatagramPacket(ByteArray(2048), 2048)
        runCatching {
          while (true) {
            socket.receive(packet)
            val request = Message.decode(packet.data, 0, packet.length) as Request
            val sender = TransportAddress(packet.socketAddress as InetSocketAddress, Transport.UDP)
            val response: Response = when (request.messageType) {
              Message.BINDING_REQUEST -> MessageFactory.createBindingResponse(request, sender)
              Message.ALLOCATE_REQUEST ->
                MessageFactory.createAllocationResponse(request, sender, TransportAddress(address.address, address.port + 1, Transport.UDP), 600)
              Message.CHANNELBIND_REQUEST -> MessageFactory.createChannelBindResponse()
              else -> MessageFactory.createCreatePermissionResponse()
            }
            response.transactionID = request.transactionID
            val bytes = response.encode(stunStack)
            socket.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
            answered++
          }
        }
      }
    }

    /** Sends [request] to this server from [client] and reads the answer. */
    fun exchange(client: DatagramSocket, request: Request): Message {
      val bytes = request.encode(stunStack)
      client.send(DatagramPacket(bytes, bytes.size, address))
      val packet = DatagramPacket(ByteArray(2048), 2048)
      client.soTimeout = 5000
      client.receive(packet)
      return Message.decode(packet.data, 0, packet.length)
    }
  }

  /** Asks a STUN server on this machine for the socket's public (mapped) address, keeps the mapping alive a while. */
  fun stun(lifetime: Lifetime): Any? {
    val server = StunTurnResponder(lifetime)
    val socket = DatagramSocketWrapper(lifetime, DatagramSocket(0, InetAddress.getLoopbackAddress()))
    val url = StunTurnUrl(StunTurnUrl.Protocol.STUN, server.address.address.hostAddress, server.address.port)
    val mapped = runBlocking { StunConnector.getStunnedAddress(lifetime, listOf(url), socket) }
    val keepAlive = lifetime.createNested()
    StunConnector.maintainStunServerConnection(keepAlive, socket, url, java.time.Duration.ofMillis(100))
    Thread.sleep(550)
    keepAlive.terminate()
    return "socket ${socket.localAddress}, mapped address $mapped, requests answered ${server.answered}"
  }

  /** Allocates a relay on a TURN server on this machine, binds a channel to a peer and permits the peer. */
  fun turn(lifetime: Lifetime): Any? {
    val server = StunTurnResponder(lifetime)
    val client = DatagramSocket(0, InetAddress.getLoopbackAddress()).also { socket -> lifetime.onTermination { socket.close() } }
    val peer = TransportAddress(InetAddress.getLoopbackAddress(), 40000, Transport.UDP)
    val turnClient = TurnClient()
    fun exchange(build: () -> Request) = server.exchange(client, TurnRequestCreator.create("to ${server.address}", build))
    val channel = runBlocking {
      AllocateTurnRequest(turnClient)(exchange { MessageFactory.createAllocateRequest() })
      CreatePermissionRequest(turnClient, peer)(exchange { MessageFactory.createCreatePermissionRequest(peer, ByteArray(12)) })
      ChannelBindRequest(turnClient, 0x4000.toChar(), peer)(exchange { MessageFactory.createChannelBindRequest(0x4000.toChar(), peer, ByteArray(12)) })
      turnClient.getOrPutChannelInfo(0x4000.toChar(), peer)
    }
    return "relayed ${turnClient.relayedAddress} until ${turnClient.allocationExpiry}, permitted ${turnClient.permittedPeers.keys}, " +
           "channel ${channel.channelNumber.code.toString(16)} to ${channel.peerAddress} ${channel.state.value} until ${channel.expiry}"
  }

  /** Both ends of a TCP connection on this machine. */
  fun loopbackPair(): Pair<SocketChannel, SocketChannel> = ServerSocketChannel.open().use { server ->
    server.bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
    SocketChannel.open(server.localAddress) to server.accept()
  }

  /** Frames one data frame over a loopback connection and reads it at the other end. */
  fun frames(lifetime: Lifetime): Any? {
    val (client, server) = loopbackPair()
    val receiver = FrameChannel(lifetime, "receiver", server).apply { start() }
    FrameChannel(lifetime, "sender", client).send(DataFrame(1, 0, "hello".toByteArray()))
    return runBlocking { withTimeout(5.seconds) { receiver.receive() } }
  }

  /** Connects to a loopback server and returns the first state after connecting. */
  fun socket(lifetime: Lifetime): Any? {
    val server = ServerSocketChannel.open().bind(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
    lifetime.onTermination { server.close() }
    val channel = SocketChannel.open().apply { configureBlocking(false); connect(server.localAddress) }
    val connection = SocketConnection(lifetime, "example", channel)
    return runBlocking { withTimeout(5.seconds) { connection.connected.nextValue { it != ConnectingState } } }
  }

  /** Moves a connection state from connecting to connected. */
  fun state(): Any? = ThreadSafeProperty().apply { set(ConnectedState) }.value

  /** Sends bytes over a resumable stream on a framed loopback transport and tells how many bytes wait for acknowledgement. */
  fun resumable(lifetime: Lifetime): Any? {
    val (client, _) = loopbackPair()
    val stream = SplitConnection(lifetime, "example", false)
    stream.setTransport(TransportInfo("loopback", "tcp", FrameChannel(lifetime, "loopback", client)))
    stream.sendBytes("hello".toByteArray())
    return stream.getQueuedBytes()
  }

  /** Races one loopback transport whose far end says it is ready. */
  fun race(lifetime: Lifetime): Any? {
    val creator = object : TransportCreator {
      override val type = TransportType("tcp")
      override val name = "loopback"
      override suspend fun invoke(): TransportInfo {
        val (client, server) = loopbackPair()
        FrameChannel(lifetime, "far end", server).send(ReadyFrame(true))
        return TransportInfo(name, type.stringId, FrameChannel(lifetime, name, client).apply { start() })
      }
    }
    return runBlocking { TransportCreatorRegistry(lifetime).apply { addCreator(creator) }.start(lifetime).name }
  }

  /**
   * Connects a client to a session server on this machine (it answers every request with `{}` and remembers the paths),
   * refreshes the session and exchanges a one-time token.
   */
  fun http(lifetime: Lifetime): Any? {
    val paths = java.util.concurrent.CopyOnWriteArrayList<String>()
    val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
      createContext("/") { exchange ->
        paths += exchange.requestURI.path
        val answer = if (exchange.requestURI.path.endsWith("token")) """{"clientId":"guest","token":"t2"}""" else "{}"
        exchange.sendResponseHeaders(200, answer.length.toLong())
        exchange.responseBody.use { it.write(answer.toByteArray()) }
      }
      start()
    }
    lifetime.onTermination { server.stop(0) }
    val session = object : AuthenticatedSession, TokenSession {
      override fun serverUrl() = "http://${server.address.address.hostAddress}:${server.address.port}/session/"
      override fun clientId() = "guest"
      override fun token() = "t1"
    }
    val client = HttpTransportClient(session)
    client.connect(SessionTransport("tcp", "127.0.0.1:5990"), "connection-1", null, null)
    client.refreshSession()
    return "${client.exchangeOneTimeToken("one-time")}, paths $paths"
  }

  /** Opens a QUIC stream to a peer on this machine (the native QUIC library is not here: see README). */
  fun quic(lifetime: Lifetime): Any? {
    val socket = DatagramSocketWrapper(lifetime, DatagramSocket(0, InetAddress.getLoopbackAddress()))
    val peer = InetSocketAddress(InetAddress.getLoopbackAddress(), 4433)
    return QuicClientStreamTransport(lifetime, socket, peer, "localhost", java.time.Duration.ofSeconds(5)).connected.value
  }

  /** Hands the guest's connection handler a declined connection: it would show the guest's dialog and close the client. */
  fun guestDialogs(lifetime: Lifetime): Any? {
    val handler = GuestConnectionHandler(lifetime.coroutineScope)
    runBlocking { handler.handleConnectionState(ConnectionStateKind.Declined(ConnectionDeclineReason.UserDeclined)) }
    return handler.exitCode
  }

  /**
   * Builds the internal connection-settings tab for a project in a folder of its own (the host would load a side's tab; none
   * is in the sources, so the side here shows fixed pings and states and drops nothing).
   */
  fun connectionTab(lifetime: Lifetime): Any? {
    val (_, project) = IdeHost.start(java.nio.file.Files.createTempDirectory("connection-tab"))
    val model = object : ConnectionConfigInternalWidgetModel() {
      override val pingsDirectProperty = Property("12 ms")
      override val pingUiProperty = Property("15 ms")
      override val transportSpeedStateProperty = Property("1 MB/s")
      override val wireConnectionStateProperty = Property("connected")
      override fun subscribeOnProxyState(lifetime: Lifetime) {}
      override fun startWireStatsUpdater(lifetime: Lifetime) {}
    }
    val tab = object : ConnectionConfigInternalWidgetTab() {
      override fun getModel(lifetime: Lifetime, project: Project) = model
      override fun dropTransport(project: Project) {}
      override fun dropWire(project: Project) {}
    }
    return tab.getControl(lifetime, project)
  }

  /** Verifies a (made, empty) certificate path against a (made, empty) root. */
  fun certificatePath(): Any? = CertPathVerifier(listOf(ByteArray(0)), ByteArray(0), false).validate(ByteArray(0), emptyList(), false)

  /** Reads an invite link that no trusted fingerprint accepts. */
  fun inviteLink(): Any? = InviteLink.parseIfTrusted("prefix.payload.signature.certificates", listOf("fingerprint"))

  /** Writes connection settings as JSON and reads them back. */
  fun settings(): Any? {
    val config = ConnectionConfig("example", "localhost", EndpointKind("direct"), primaryEndpoint = Artifact("tcp://localhost:5990"),
                                  fallbackEndpoint = Artifact("tcp://localhost:5991"))
    val text = Json.encodeToString(ConnectionConfig.serializer(), config)
    return text + " -> equal after reading back: " + (Json.decodeFromString(ConnectionConfig.serializer(), text) == config)
  }

  /** Runs [job] with a lifetime that ends after it, and tells what it returned or threw. */
  fun attempt(job: (Lifetime) -> Any?): String {
    val lifetime = LifetimeDefinition()
    return try {
      "returned: ${job(lifetime)}"
    }
    catch (t: Throwable) {
      "threw: $t" + (t.cause?.let { ", caused by: $it" } ?: "")
    }
    finally {
      lifetime.terminate()
    }
  }

  val jobs: Map<String, (Lifetime) -> Any?> = linkedMapOf(
    "frames" to ::frames, "socket" to ::socket, "state" to { state() }, "resumable" to ::resumable, "race" to ::race,
    "stun" to ::stun, "turn" to ::turn, "http" to ::http, "quic" to ::quic, "guestDialogs" to ::guestDialogs, "connectionTab" to ::connectionTab,
    "certificatePath" to { certificatePath() }, "inviteLink" to { inviteLink() }, "settings" to { settings() },
  )

  @JvmStatic
  fun main(args: Array<String>) {
    for (name in args.toList().ifEmpty { jobs.keys.toList() }) {
      println("$name: ${attempt(jobs.getValue(name))}")
    }
  }
}
