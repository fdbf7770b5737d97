package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

/** The local endpoint that SSH clients on the backend reach as their agent, named by its key. */
interface SshAgentIpc {
  val key: String

  /** The process that sent the request in hand. */
  val requesterProcessInfo: SshRequesterProcessInfo

  fun open()
  fun accept(): Streams
  fun isOpen(): Boolean
  fun close()
  fun cleanup()

  class Streams(val inputStream: InputStream, val outputStream: OutputStream, private val channel: Closeable) : Closeable {
    override fun close() = channel.close()
  }
}

interface SshAgentIpcFactory {
  fun exists(key: String): Boolean
  fun generateKey(): String
  fun create(key: String): SshAgentIpc
}

/** The agent as a Unix domain socket; its key is the socket's path. */
class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun generateKey(): String =
    Files.createTempDirectory("ssh-agent").resolve("agent.${UUID.randomUUID()}").toString()

  override fun create(key: String): SshAgentIpc = object : SshAgentIpc {
    private var server: ServerSocketChannel? = null
    override val key = key
    override val requesterProcessInfo = SshRequesterProcessInfo(-1, "", "", null)

    override fun open() {
      server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).apply { bind(UnixDomainSocketAddress.of(key)) }
    }

    override fun accept(): SshAgentIpc.Streams {
      val channel: SocketChannel = server!!.accept()
      return SshAgentIpc.Streams(Channels.newInputStream(channel), Channels.newOutputStream(channel), channel)
    }

    override fun isOpen(): Boolean = server?.isOpen == true
    override fun close() { server?.close() }
    override fun cleanup() { Files.deleteIfExists(Path.of(key)) }
  }
}

/** The agent as a Windows named pipe; its key is the pipe's name. The JDK has no named pipe server, so none is made here. */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-${UUID.randomUUID()}"

  override fun create(key: String): SshAgentIpc = throw UnsupportedOperationException("no named pipe server for $key")
}
