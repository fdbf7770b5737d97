package com.intellij.platform.split.connection.network

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress
import java.net.SocketException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/**
 * Shares [socket]: a reader thread hands each datagram to the listeners of its sender (one a listener cannot take is
 * logged and skipped); the socket closes with [lifetime].
 */
class DatagramSocketWrapper(lifetime: Lifetime, private val socket: DatagramSocket) : IDatagramSocketWrapper {
  private val byAddress = ConcurrentHashMap<InetSocketAddress, CopyOnWriteArrayList<(ByteArray) -> Unit>>()
  private val remaining = CopyOnWriteArrayList<(InetSocketAddress, ByteArray) -> Unit>()

  override val localAddress: InetSocketAddress?
    get() = socket.localSocketAddress as InetSocketAddress?

  init {
    lifetime.onTermination { socket.close() }
    thread(isDaemon = true, name = "UDP-$localAddress") {
      val packet = DatagramPacket(ByteArray(64 * 1024), 64 * 1024)
      try {
        while (!socket.isClosed) {
          packet.setLength(packet.data.size)
          socket.receive(packet)
          val sender = packet.socketAddress as InetSocketAddress
          val bytes = packet.data.copyOf(packet.length)
          val handlers = byAddress[sender]
          try {
            if (handlers.isNullOrEmpty()) remaining.forEach { it(sender, bytes) } else handlers.forEach { it(bytes) }
          }
          catch (e: Exception) {
            logger.warn("$localAddress: a datagram from $sender could not be handled, skipped", e)
          }
        }
      }
      catch (e: SocketException) {
        if (!socket.isClosed) logger.warn("$localAddress: datagram socket failed", e)
      }
    }
  }

  override fun send(bytes: ByteArray, address: InetSocketAddress) = socket.send(DatagramPacket(bytes, bytes.size, address))

  override fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit) {
    val handlers = byAddress.computeIfAbsent(address) { CopyOnWriteArrayList() }
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }

  override fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit) {
    remaining.add(handler)
    lifetime.onTermination { remaining.remove(handler) }
  }

  private companion object {
    val logger = Logger.getInstance(DatagramSocketWrapper::class.java)
  }
}
