// Stand-in for the IDE platform's SSH service (host code, not part of the plug-in): the connector to the user's own SSH
// agent, found by SSH_AUTH_SOCK, and a connector that talks the agent protocol over a Unix socket.
package com.intellij.ssh

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import java.io.DataInputStream
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.function.Supplier

/** An SSH agent reached through the Unix socket at [socket]. */
open class UnixSocketAgentConnector(val socket: Path) : Connector {
  override fun getName(): String = "unix-socket"

  override fun isAvailable(): Boolean = Files.exists(socket)

  override fun query(buffer: Buffer) {
    try {
      SocketChannel.open(StandardProtocolFamily.UNIX).use { channel ->
        channel.connect(UnixDomainSocketAddress.of(socket))
        Channels.newOutputStream(channel).write(buffer.buffer, 0, buffer.length)
        val input = DataInputStream(Channels.newInputStream(channel))
        val answer = ByteArray(input.readInt()).also { input.readFully(it) }
        buffer.reset()
        buffer.checkFreeSize(answer.size)
        buffer.putByte(answer)
      }
    }
    catch (e: java.io.IOException) {
      throw AgentProxyException(e.toString())
    }
  }
}

class SshConnectionService {
  /** The user's agent and how it was found, or null when none is running. */
  val agentProxyConnectorFactory: Supplier<Pair<Connector, String>?> = Supplier {
    System.getenv("SSH_AUTH_SOCK")?.let { Path.of(it) }?.takeIf { Files.exists(it) }?.let { UnixSocketAgentConnector(it) to "SSH_AUTH_SOCK=$it" }
  }

  companion object {
    private val instance = SshConnectionService()

    @JvmStatic fun getInstance(): SshConnectionService = instance
  }
}
