package com.intellij.platform.split.connection.network.quic

import com.jetbrains.quiche.stubs.QuicheLibrary
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Native
import com.sun.jna.Pointer
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.time.Duration

/** The native QUIC library, loaded on first use. */
object Quiche {
  val library: QuicheLibrary by lazy { Native.load("quiche", QuicheLibrary::class.java) }
}

/** A QUIC configuration for a client. */
class QuicheConfig {
  val pointer: Pointer = Quiche.library.quiche_config_new(QUIC_VERSION)

  /** Idle timeout, flow-control windows and stream count for one bidirectional stream of data. */
  fun setCommonSensibleOptions(idleTimeout: Duration) {
    Quiche.library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())
    Quiche.library.quiche_config_set_initial_max_data(pointer, WINDOW)
    Quiche.library.quiche_config_set_initial_max_stream_data_bidi_local(pointer, WINDOW)
    Quiche.library.quiche_config_set_initial_max_stream_data_bidi_remote(pointer, WINDOW)
    Quiche.library.quiche_config_set_initial_max_streams_bidi(pointer, 100)
  }

  /** The application protocols offered in the handshake, in their wire form (each prefixed with its length). */
  fun setSupportedProtocols(protocols: Array<String>) {
    val wire = protocols.flatMap { listOf(it.length.toByte()) + it.toByteArray().toList() }.toByteArray()
    QuicheCommon.assertQuicheError("quiche_config_set_application_protos", Quiche.library
      .quiche_config_set_application_protos(pointer, wire, QuicheCommon.toNativeSize(wire.size)).toLong())
  }

  private companion object {
    const val QUIC_VERSION = 1
    const val WINDOW = 16L * 1024 * 1024
  }
}

/** Conversions and error checks for the native calls. */
object QuicheCommon {
  private const val QUICHE_ERR_DONE = -1L

  fun toNativeSize(value: Int): NativeSize = NativeSize(value.toLong())
  fun toBoolean(value: Byte): Boolean = value != 0.toByte()
  fun toByte(value: Boolean): Byte = if (value) 1 else 0
  fun isQuicheErrDone(result: Long): Boolean = result == QUICHE_ERR_DONE
  fun getQuicheErrorName(result: Number): String = "quiche error ${result.toLong()}"

  fun assertQuicheError(call: String, result: Long) {
    if (result < 0 && !isQuicheErrDone(result)) throw java.io.IOException("$call failed: ${getQuicheErrorName(result)}")
  }
}

/** A socket address in the native sockaddr_in / sockaddr_in6 layout. */
class SockAddrI(address: InetSocketAddress) {
  val nativeSize: Int = if (address.address is Inet4Address) 16 else 28
  val quicheSockAddr: Pointer = Memory(nativeSize.toLong()).apply {
    clear()
    setShort(0, (if (address.address is Inet4Address) AF_INET else AF_INET6).toShort())
    setByte(2, (address.port shr 8).toByte())
    setByte(3, address.port.toByte())
    write(if (address.address is Inet4Address) 4 else 8, address.address.address, 0, address.address.address.size)
  }

  private companion object {
    const val AF_INET = 2
    const val AF_INET6 = 10
  }
}

val InetSocketAddress.quicheSockAddr: SockAddrI get() = SockAddrI(this)

class QuicTimeoutException(message: String) : Exception(message)
