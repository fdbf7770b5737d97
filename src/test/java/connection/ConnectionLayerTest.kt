package connection

import com.intellij.platform.split.connection.transport.channel.frame.DataFrame
import com.intellij.platform.split.connection.transport.channel.frame.FrameCodec
import com.intellij.platform.split.connection.transport.channel.frame.ResumeFrame
import com.intellij.platform.split.connection.common.config.timeouts.ConnectionTimeouts
import com.intellij.platform.split.connection.controlCenterTab.ConnectionConfigInternalWidgetModel
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.quic.StunConnector
import com.intellij.platform.split.connection.network.quic.StunTurnUrl
import com.intellij.platform.split.connection.network.turn.AllocateTurnRequest
import com.intellij.platform.split.connection.network.turn.TurnClient
import com.jetbrains.codeWithMe.connection.Capability
import com.jetbrains.codeWithMe.connection.ConnectionConfig2
import com.jetbrains.codeWithMe.connection.HostInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.Property
import example.ConnectionExample
import example.IdeHost
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.ice4j.message.MessageFactory
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.URI
import java.nio.file.Path
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** The connection layer's jobs, run as the example runs them. */
class ConnectionLayerTest {
  private fun run(job: String) = ConnectionExample.attempt(ConnectionExample.jobs.getValue(job))

  private fun assertDiesAtLoad(job: String) {
    val outcome = run(job)
    assertTrue(outcome.startsWith("threw: java.lang.ExceptionInInitializerError, caused by: java.lang.StringIndexOutOfBoundsException"), outcome)
  }

  @Test fun framingDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("frames")

  @Test fun socketConnectionDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("socket")

  @Test fun connectionStateDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("state")

  @Test fun resumableStreamDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("resumable")

  @Test fun transportRaceDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("race")

  @Test fun sessionServerClientDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("http")

  @Test fun quicTransportDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("quic")

  @Test fun guestConnectionHandlerDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("guestDialogs")

  @Test fun connectionSettingsTabDiesAtLoadForWantOfItsHiddenStrings() = assertDiesAtLoad("connectionTab")

  @Test fun inviteLinkDiesAtLoadEvenThoughItsReaderCatchesExceptions() = assertDiesAtLoad("inviteLink")

  @Test
  fun stunServerTellsTheSocketsMappedAddressAndKeepsBeingPinged() {
    val outcome = run("stun")
    val socket = Regex("socket (\\S+), mapped address (\\S+), requests answered (\\d+)").find(outcome)
    requireNotNull(socket) { outcome }
    assertEquals(socket.groupValues[1], socket.groupValues[2])
    assertTrue(socket.groupValues[3].toInt() >= 3, outcome)
  }

  @Test
  fun turnAllocationPermissionAndChannelFollowTheServersAnswers() {
    val outcome = run("turn")
    assertTrue(Regex("relayed 127.0.0.1:\\d+/udp until \\S+, permitted \\[127.0.0.1:40000/udp], channel 4000 to 127.0.0.1:40000/udp ACTIVE until \\S+")
                 .matches(outcome.removePrefix("returned: ")), outcome)
  }

  @Test
  fun certificatePathDiesAtItsFirstStringLookup() {
    assertTrue(run("certificatePath").startsWith("threw: java.lang.ArrayIndexOutOfBoundsException"))
  }

  @Test
  fun connectionSettingsSurviveJson() {
    val outcome = run("settings")
    assertTrue(outcome.endsWith("equal after reading back: true"), outcome)
    assertTrue(outcome.contains("\"kind\":\"direct\""), outcome)
  }

  @Test
  fun framesDecodeToTheirFieldsAndOwnTheirBytes() {
    val buffer = FrameCodec.encode(DataFrame(7, 3, byteArrayOf(1, 2, 3)))
    val frame = FrameCodec.decode(buffer) as DataFrame
    buffer.put(5, 9)
    assertEquals(listOf(7, 3), listOf(frame.number, frame.confirmedNumber))
    assertArrayEquals(byteArrayOf(1, 2, 3), frame.payload)
    assertEquals(4, (FrameCodec.decode(ResumeFrame.create(4).buffer) as ResumeFrame).lastSeen)
  }

  @Test
  fun stunGivesNoAddressWhenTheServerStaysSilent() {
    val lifetime = LifetimeDefinition()
    try {
      val silent = DatagramSocket(0, InetAddress.getLoopbackAddress()).also { socket -> lifetime.onTermination { socket.close() } }
      val socket = DatagramSocketWrapper(lifetime, DatagramSocket(0, InetAddress.getLoopbackAddress()))
      val url = StunTurnUrl(StunTurnUrl.Protocol.STUN, "127.0.0.1", silent.localPort)
      assertNull(runBlocking { StunConnector.getStunnedAddress(lifetime, listOf(url), socket, java.time.Duration.ofMillis(300)) })
    }
    finally {
      lifetime.terminate()
    }
  }

  @Test
  fun allocationWithoutRelayedAddressIsRefused() {
    val client = TurnClient()
    assertThrows<IllegalArgumentException> { runBlocking { AllocateTurnRequest(client)(MessageFactory.createChannelBindResponse()) } }
    assertNull(client.relayedAddress)
  }

  @Test
  fun uriBasedSettingsSurviveJson() {
    val config = ConnectionConfig2("example", primaryUri = URI("tcp://localhost:5990"), fallbackUri = URI("ws://localhost/relay"),
                                   capabilities = setOf(Capability("resume")), hosts = listOf(HostInfo("localhost", 5990)))
    val text = Json.encodeToString(ConnectionConfig2.serializer(), config)
    assertTrue(text.contains("\"primaryUri\":\"tcp://localhost:5990\""), text)
    assertEquals(config, Json.decodeFromString(ConnectionConfig2.serializer(), text))
  }

  @Test
  fun editedTimeoutsApplyAndResetToTheirDefaults(@TempDir dir: Path) {
    IdeHost.start(dir)
    val model = object : ConnectionConfigInternalWidgetModel() {
      override val pingsDirectProperty = Property("")
      override val pingUiProperty = Property("")
      override val transportSpeedStateProperty = Property("")
      override val wireConnectionStateProperty = Property("")
      override fun subscribeOnProxyState(lifetime: Lifetime) {}
      override fun startWireStatsUpdater(lifetime: Lifetime) {}
    }
    val close = model.connectionConfigProperties.first { it.name == "closeTimeout" } as ConnectionConfigDurationProperty
    val before = ConnectionTimeouts.closeTimeout().value()
    close.unit.set(DurationUnit.SECONDS)
    close.value.set("2")
    assertEquals(2.seconds, ConnectionTimeouts.closeTimeout().value())
    close.value.set("-1")
    assertEquals(2.seconds, ConnectionTimeouts.closeTimeout().value())
    model.resetConfiguration()
    assertEquals(before, ConnectionTimeouts.closeTimeout().value())
  }

  @Test
  fun sharedUdpSocketHandsEachDatagramToItsSendersListenerOrElseToTheRest() {
    val lifetime = LifetimeDefinition()
    try {
      val wrapper = DatagramSocketWrapper(lifetime, DatagramSocket(0, InetAddress.getLoopbackAddress()))
      val known = DatagramSocket(0, InetAddress.getLoopbackAddress()).also { socket -> lifetime.onTermination { socket.close() } }
      val other = DatagramSocket(0, InetAddress.getLoopbackAddress()).also { socket -> lifetime.onTermination { socket.close() } }
      val fromKnown = java.util.concurrent.LinkedBlockingQueue<String>()
      val fromRest = java.util.concurrent.LinkedBlockingQueue<String>()
      wrapper.adviseOnSpecificAddressPackets(lifetime, known.localSocketAddress as java.net.InetSocketAddress) { fromKnown.add(String(it)) }
      wrapper.adviseOnRemainingPackets(lifetime) { address, bytes -> fromRest.add("${address.port} ${String(bytes)}") }
      known.send(java.net.DatagramPacket("a".toByteArray(), 1, wrapper.localAddress))
      other.send(java.net.DatagramPacket("b".toByteArray(), 1, wrapper.localAddress))
      assertEquals("a", fromKnown.poll(5, java.util.concurrent.TimeUnit.SECONDS))
      assertEquals("${other.localPort} b", fromRest.poll(5, java.util.concurrent.TimeUnit.SECONDS))
      assertTrue(fromKnown.isEmpty() && fromRest.isEmpty())
    }
    finally {
      lifetime.terminate()
    }
  }
}
