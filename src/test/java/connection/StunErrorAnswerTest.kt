package connection

import com.intellij.platform.split.connection.network.DatagramSocketWrapper
import com.intellij.platform.split.connection.network.quic.StunConnector
import com.intellij.platform.split.connection.network.quic.StunTurnUrl
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.ice4j.Transport
import org.ice4j.TransportAddress
import org.ice4j.message.Message
import org.ice4j.message.MessageFactory
import org.ice4j.message.Request
import org.ice4j.stack.StunStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlin.concurrent.thread

/** The STUN client of 002_com on a shared UDP socket, against a server on this machine whose first answer is an error. */
class StunErrorAnswerTest {
  @Test
  fun anAnswerWithoutMappedAddressIsSkippedAndTheNextOneRead() {
    val lifetime = LifetimeDefinition()
    try {
      val server = DatagramSocket(0, InetAddress.getLoopbackAddress()).also { socket -> lifetime.onTermination { socket.close() } }
      thread(isDaemon = true) {
        runCatching {
          val packet = DatagramPacket(ByteArray(2048), 2048)
          var answered = 0
          while (true) {
            server.receive(packet)
            val request = Message.decode(packet.data, 0, packet.length) as Request
            val response = if (answered++ == 0) MessageFactory.createBindingErrorResponse(400.toChar(), "Bad Request")
                           else MessageFactory.createBindingResponse(request, TransportAddress(packet.socketAddress as InetSocketAddress, Transport.UDP))
            response.transactionID = request.transactionID
            val bytes = response.encode(StunStack())
            server.send(DatagramPacket(bytes, bytes.size, packet.socketAddress))
          }
        }
      }
      val socket = DatagramSocketWrapper(lifetime, DatagramSocket(0, InetAddress.getLoopbackAddress()))
      val url = StunTurnUrl(StunTurnUrl.Protocol.STUN, "127.0.0.1", server.localPort)
      assertEquals(socket.localAddress, runBlocking { StunConnector.getStunnedAddress(lifetime, listOf(url), socket) })
    }
    finally {
      lifetime.terminate()
    }
  }
}
