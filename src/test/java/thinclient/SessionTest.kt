package thinclient

import com.intellij.platform.kernel.frontend.split.ClientCausalityRequestInterceptor
import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.v.v.GuestConnectionSwitches
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.session.ClientHost
import com.jetbrains.thinclient.session.ClientHostSettings
import com.jetbrains.thinclient.session.ConnectionSupervisor
import com.jetbrains.thinclient.session.HostConnector
import com.jetbrains.thinclient.session.settings.ReconnectTimings
import com.jetbrains.thinclient.session2.ClientSession
import kotlin.time.Duration.Companion.seconds
import com.intellij.platform.split.connection.t.l.SessionOpener
import com.intellij.platform.split.connection.t.t.h.TransportBuilder
import com.jetbrains.thinclient.session.ClientConnection
import com.jetbrains.thinclient.session.TransportConnector
import java.net.ServerSocket
import kotlin.concurrent.thread
import fleet.rpc.core.RpcMessage
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonNull
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.net.URI

/** The thin client's sessions: what runs, and what dies for want of its hidden texts. */
class SessionTest {
  private fun rootCause(t: Throwable): Throwable = generateSequence(t) { it.cause }.last()

  @Test
  fun clientSessionCannotBeMadeForWantOfItsHiddenDisplayName() {
    val thrown = assertThrows(Throwable::class.java) { ClientSession("guest", URI("tcp://127.0.0.1:5990")) }
    assertInstanceOf(ExceptionInInitializerError::class.java, thrown)
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, rootCause(thrown))
  }

  @Test
  fun remoteCallsCannotCarryTheClientClockForWantOfTheHiddenMetaKeys() {
    val call = RpcMessage.CallRequest("1", "service", "method", JsonNull)
    val thrown = assertThrows(Throwable::class.java) { runBlocking { ClientCausalityRequestInterceptor.interceptCallRequest(call) } }
    assertInstanceOf(ExceptionInInitializerError::class.java, thrown)
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, rootCause(thrown))
  }

  @Test
  fun connectionSupervisorCannotBeMadeForWantOfItsHiddenLogTexts() {
    val host = ClientHost(LifetimeDefinition(), HostConnector("guest", ClientId("guest")), ClientHostSettings("direct", false))
    val thrown = assertThrows(Throwable::class.java) { ConnectionSupervisor(host) }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, rootCause(thrown))
    val loop = assertThrows(Throwable::class.java) { Class.forName("com.jetbrains.thinclient.session.ReconnectLoop") }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, rootCause(loop))
  }

  @Test
  fun reconnectionDelayGrowsToItsLimitUnlessTheGuestSwitchSetsTheNextOne() {
    val override = GuestConnectionSwitches::class.java.getDeclaredField("reconnectDelay").apply { isAccessible = true }
    val before = override.get(null)
    override.set(null, null)
    try {
      val backoff = ReconnectTimings.Backoff(1.seconds, 3.seconds)
      assertEquals(listOf(1.seconds, 2.seconds, 3.seconds, 3.seconds), List(4) { backoff.current })
      GuestConnectionSwitches.updateReconnectDelay(7.seconds)
      assertEquals(listOf(7.seconds, 3.seconds), List(2) { backoff.current })
    }
    finally {
      override.set(null, before)
    }
  }

  @Test
  fun sessionIsOpenedOverTheHostsTransportAndAHostMayDeclineIt() {
    ServerSocket(0, 2, java.net.InetAddress.getLoopbackAddress()).use { server ->
      val answers = listOf("OK", "DECLINED busy")
      thread(isDaemon = true) {
        for (answer in answers) server.accept().use { s ->
          s.getInputStream().bufferedReader().readLine()
          s.getOutputStream().write("$answer\n".toByteArray())
          s.getOutputStream().flush()
        }
      }
      val connection = ClientConnection(URI("tcp://127.0.0.1:${server.localPort}"))
      val results = answers.map {
        val lifetime = LifetimeDefinition()
        val builder = TransportBuilder(lifetime)
        builder.setEndpoints(TransportConnector.connectToHost(lifetime, connection, null).v())
        val transport = builder.build(lifetime)
        SessionOpener.openSession(ClientId("guest"), mapOf("client" to "thin"), transport).also { lifetime.terminate() }
      }
      assertInstanceOf(com.intellij.platform.split.connection.t.l.SessionAccepted::class.java, results[0])
      assertEquals("busy", (results[1] as com.intellij.platform.split.connection.t.l.SessionDeclined).reason)
    }
  }
}
