package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.sun.jna.Native
import com.sun.jna.platform.win32.Kernel32
import com.sun.jna.platform.win32.Win32Exception
import com.sun.jna.platform.win32.WinBase
import com.sun.jna.platform.win32.WinDef.ULONGByReference
import com.sun.jna.platform.win32.WinError
import com.sun.jna.platform.win32.WinNT
import com.sun.jna.platform.win32.WinNT.HANDLE
import com.sun.jna.ptr.IntByReference
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ClosedChannelException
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

/** The agent as a Windows named pipe; its key is the pipe's name. One instance waits for a client at a time. */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-${UUID.randomUUID()}"

  override fun create(key: String): SshAgentIpc = object : SshAgentIpc {
    private val kernel32 get() = Kernel32.INSTANCE
    @Volatile private var pipe: HANDLE? = null
    @Volatile private var open = false
    override val key = key
    @Volatile override var requesterProcessInfo = SshRequesterProcessInfo(-1, "", "", null)

    override fun open() {
      pipe = newInstance()
      open = true
    }

    private fun newInstance(): HANDLE = kernel32.CreateNamedPipe(key, WinBase.PIPE_ACCESS_DUPLEX,
      WinBase.PIPE_TYPE_BYTE or WinBase.PIPE_READMODE_BYTE or WinBase.PIPE_WAIT or WinBase.PIPE_REJECT_REMOTE_CLIENTS,
      WinBase.PIPE_UNLIMITED_INSTANCES, 4096, 4096, 0, null).also { if (it == WinBase.INVALID_HANDLE_VALUE) fail() }

    private fun fail(): Nothing = throw IOException(Win32Exception(Native.getLastError()))

    override fun accept(): SshAgentIpc.Streams {
      val handle = pipe ?: throw ClosedChannelException()
      val error = if (kernel32.ConnectNamedPipe(handle, null)) WinError.ERROR_PIPE_CONNECTED else Native.getLastError()
      if (!open) throw ClosedChannelException()
      if (error != WinError.ERROR_PIPE_CONNECTED && error != WinError.ERROR_NO_DATA) fail()
      pipe = newInstance()
      if (error == WinError.ERROR_NO_DATA) { // the client left before it was accepted
        kernel32.CloseHandle(handle)
        return accept()
      }
      val clientPid = ULONGByReference()
      val pid = if (kernel32.GetNamedPipeClientProcessId(handle, clientPid)) clientPid.value.toLong() else -1
      val info = ProcessHandle.of(pid).map { it.info() }
      requesterProcessInfo = SshRequesterProcessInfo(pid, info.flatMap { it.command() }.orElse(""), info.flatMap { it.commandLine() }.orElse(""), null)
      val input = object : InputStream() {
        override fun read(): Int = ByteArray(1).let { if (read(it, 0, 1) < 0) -1 else it[0].toInt() and 0xff }
        override fun read(b: ByteArray, off: Int, len: Int): Int {
          if (len == 0) return 0
          val buffer = ByteArray(len)
          val count = IntByReference()
          if (!kernel32.ReadFile(handle, buffer, len, count, null)) {
            if (Native.getLastError() == WinError.ERROR_BROKEN_PIPE) return -1
            fail()
          }
          System.arraycopy(buffer, 0, b, off, count.value)
          return count.value
        }
      }
      val output = object : OutputStream() {
        override fun write(b: Int) = write(byteArrayOf(b.toByte()), 0, 1)
        override fun write(b: ByteArray, off: Int, len: Int) {
          val count = IntByReference()
          if (!kernel32.WriteFile(handle, b.copyOfRange(off, off + len), len, count, null)) fail()
        }
      }
      return SshAgentIpc.Streams(input, output) { kernel32.CloseHandle(handle) }
    }

    override fun isOpen(): Boolean = open

    /** Ends a wait in [accept] by connecting to the waiting instance; [accept] then finds the endpoint closed. */
    override fun close() {
      if (!open) return
      open = false
      val client = kernel32.CreateFile(key, WinNT.GENERIC_READ or WinNT.GENERIC_WRITE, 0, null, WinNT.OPEN_EXISTING, 0, null)
      if (client != WinBase.INVALID_HANDLE_VALUE) kernel32.CloseHandle(client)
    }

    override fun cleanup() {
      pipe?.let { kernel32.CloseHandle(it) }
      pipe = null
    }
  }
}
