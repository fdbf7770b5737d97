/*
 * Runs the client side of a QUIC connection to one peer over a shared datagram socket, using the
 * quiche native library through JNA. Socket callbacks queue incoming datagrams and post a token to
 * wakeupQueue. One daemon thread owns the native connection: it feeds queued datagrams in, runs
 * timers, updates `connected`, drains readable streams into receivedQueue, writes toSendQueue onto
 * stream 4, and flushes outgoing packets to the peer. The thread sleeps only on wakeupQueue or the
 * quiche timeout, so anything added to toSendQueue is sent when the next wakeup token arrives or
 * the timeout expires. Log texts come from decodeString, which reads a packed string table kept in
 * the companion.
 */
package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.network.IDatagramSocketWrapper
import com.intellij.platform.split.connection.state.ClosedState
import com.intellij.platform.split.connection.state.ConnectedState
import com.intellij.platform.split.connection.state.ConnectingState
import com.intellij.platform.split.connection.state.ConnectionFailure
import com.intellij.platform.split.connection.state.ThreadSafeProperty
import com.intellij.platform.split.connection.state.describeStateChange
import com.jetbrains.quiche.stubs.quiche_recv_info
import com.jetbrains.quiche.stubs.quiche_send_info
import com.jetbrains.rd.platform.codeWithMe.util.ThreadUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.adviseWithPrev
import com.jetbrains.rd.util.string.printToString
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Pointer
import com.sun.jna.ptr.LongByReference
import com.sun.jna.ptr.PointerByReference
import java.io.IOException
import java.net.InetSocketAddress
import java.nio.ByteBuffer
import java.time.Duration
import java.util.Arrays
import java.util.concurrent.BlockingDeque
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.random.Random

/**
 * The transport lives as long as `lifetime`, and starts connecting as soon as it is constructed.
 * The peer is fixed, and `hostName` is passed to quiche_connect together with the socket
 * addresses.
 */
internal class QuicClientStreamTransport(private val lifetime: Lifetime,
                                         private val localSocket: IDatagramSocketWrapper,
                                         private val peer: InetSocketAddress,
                                         private val hostName: String,
                                         private val idleTimeout: Duration
) : QuicStreamTransport() {
  /**
   * Used as the prefix of every log line, so that messages from several transports can be told
   * apart.
   */
  override val name: String = decodeString(2113699010, -2113689707, 2113694966) + peer + ""

  /**
   * Starts in whatever state ThreadSafeProperty begins with. The quic thread moves it to
   * ConnectedState, ClosedState or ConnectionFailure, and lifetime termination resets it to
   * ClosedState.
   */
  override val connected: ThreadSafeProperty = ThreadSafeProperty()

  /**
   * Written by the socket callback thread and drained only by the quic thread, so the native
   * connection is never touched from the callback.
   */
  private val socketReceivedDatagrams = LinkedBlockingQueue<Pair<InetSocketAddress, ByteArray>>()

  /**
   * Holds one array per successful stream read. Chunk boundaries follow quiche reads, not the
   * sender's writes.
   */
  override val receivedQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  /**
   * Retries use addFirst, so bytes that were partly sent go out before any newer data.
   */
  override val toSendQueue: BlockingDeque<ByteArray> = LinkedBlockingDeque()
  /**
   * The Boolean value is ignored. Any element only cuts short the quic thread's timed poll, and
   * several tokens simply cause extra loop passes.
   */
  override val wakeupQueue: BlockingDeque<Boolean> = LinkedBlockingDeque()

  /**
   * Throws during construction if the socket has no local address.
   */
  private val localSockAddress: SockAddrI = localSocket.localAddress!!.quicheSockAddr
  private val peerSockAddr: SockAddrI = peer.quicheSockAddr

  init {
    connected.adviseWithPrev(lifetime) { prev, cur ->
      logger.info(describeStateChange(prev.asNullable, cur))
    }

    // Registers only for datagrams from `peer`. Each one is queued under the peer address and
    // followed by a wakeup, so the thread feeds it into quiche without waiting for the timeout.
    localSocket.adviseOnSpecificAddressPackets(lifetime, peer) { datagramBytes ->
      logger.trace {
        name + decodeString(-596760442, -596748453, -596756351) + peer.printToString() +
        decodeString(-596760441, -596760592, -596756351) + datagramBytes.size
      }
      socketReceivedDatagrams.add(peer to datagramBytes)
      wakeupQueue.add(true)
    }

    // Datagrams from any other address are only trace-logged and then dropped.
    localSocket.adviseOnRemainingPackets(lifetime) { address: InetSocketAddress, datagramBytes: ByteArray ->
      logger.trace {
        name + decodeString(379365444, -379385601, 379369551) + address.printToString() +
        decodeString(379365449, 379365182, 379369551) + datagramBytes.size
      }
    }

    // Forces an immediate first loop pass, so that the handshake packets produced by
    // quiche_connect are sent at once.
    wakeupQueue.add(true)
  }

  /**
   * Declared after the first init block. Kotlin initialises in declaration order, so datagrams
   * that arrive early are only queued until this connection exists and the thread below is
   * started.
   */
  private val connection: PointerByReference = quicConnection()

  init {
    logger.trace { name + decodeString(2113699009, -2113697162, 2113694966) }
    // The thread has to start after `connection` is assigned, because quicThread uses it at once.
    val quicThread = thread(isDaemon = true,
                            name = decodeString(2113699008, -2113697466, 2113694966) + peer,
                            priority = 10) {
      this.quicThread()
    }
    // Waits for the quic thread to finish before forcing ClosedState, so the thread's own final
    // state cannot overwrite the reset afterwards.
    lifetime.onTermination {
      logger.trace { name + decodeString(1044807450, 1044795992, 1044803344) }
      ThreadUtil.gracefullyJoinThread(quicThread)
      connected.reset(ClosedState)
    }
  }

  /**
   * Builds a fresh config and a random 16-byte source connection ID, then asks quiche to begin a
   * client handshake. The returned native handle is freed only at the end of quicThread.
   */
  private fun quicConnection(): PointerByReference {
    val scid = Random.nextBytes(16)

    val config = QuicheConfig().apply {
      // The idle timeout is passed into the config, so quiche closes the connection after that
      // much silence. The loop then sees it closed.
      setCommonSensibleOptions(idleTimeout)
      setSupportedProtocols(arrayOf(
        decodeString(-2120888452, 2120901093, -2120884411),
        decodeString(-2120888451, -2120886221, -2120884411),
      ))
    }

    return Quiche.library.quiche_connect(
      hostName,
      scid,
      NativeSize(scid.size.toLong()),
      localSockAddress.quicheSockAddr,
      localSockAddress.nativeSize,
      peerSockAddr.quicheSockAddr,
      peerSockAddr.nativeSize,
      config.pointer,
    )
  }

  /**
   * Each loop pass: wait for a wakeup or the timer, feed in datagrams, run timers, update the
   * state, read streams, queue application data, then flush packets. The native connection is
   * freed here when the loop ends, whatever the reason.
   */
  private fun quicThread() {
    val key = -1213519131
    // Native memory backing quiche_send_info. It is reused on every send and zeroed in `finally`.
    val timerBuf = Memory(512)
    // The closing message differs between a regular end of the loop and an interruption or failure
    var finished = false

    try {
      // Serves as the buffer for both stream reads and outgoing packets. That is safe because each
      // read is copied out before the send phase reuses it.
      val inBuf = ByteBuffer.allocate(64 * 1024)
      // A one-byte output for the fin flag that quiche_conn_stream_recv writes.
      val dummyBuf = ByteBuffer.allocate(1)

      logger.info(name + decodeString(-1213515041, -1213500734, key))

      mainLoop@ while (ThreadSafeProperty.isActive(connected)) {
        logger.trace {
          name + decodeString(-1213515048, -1213511030, key) +
          Quiche.library.quiche_conn_timeout_as_millis(connection) + decodeString(-1213515047, 1213513795, key)
        }
        val timeouts = Quiche.library.quiche_conn_timeout_as_nanos(connection)
        // quiche returns a negative value when no timer is armed. The thread then polls for at
        // most one second, for example -1 becomes 1_000_000_000 ns, so a dead lifetime is still
        // noticed.
        val waitForNanos = if (timeouts < 0L) {
          1_000_000_000L
        }
        else {
          timeouts
        }

        wakeupQueue.poll(waitForNanos, TimeUnit.NANOSECONDS)
        // Checked right after waking, so termination stops the loop before any further native
        // calls.
        if (lifetime.isNotAlive || !ThreadSafeProperty.isActive(connected)) {
          logger.info(name + decodeString(-1213515046, -1213517692, key) + connected.value +
                      decodeString(-1213515045, 1213504048, key) + lifetime.isAlive)
          break
        }

        var dgram = socketReceivedDatagrams.poll()
        while (dgram != null) {
          logger.trace {
            name + decodeString(-1213515068, -1213501747, key) + dgram.first.printToString() +
            decodeString(-1213515067, -1213505847, key) + QuicheCommon.toNativeSize(dgram.second.size)
          }
          // Every datagram is tagged with the fixed peer and local addresses, because only peer
          // datagrams are queued.
          val recvInfo = quiche_recv_info(peerSockAddr.quicheSockAddr, peerSockAddr.nativeSize,
                                          localSockAddress.quicheSockAddr, localSockAddress.nativeSize)
          val recvRes = Quiche.library.quiche_conn_recv(
            connection,
            ByteBuffer.wrap(dgram.second),
            QuicheCommon.toNativeSize(dgram.second.size),
            recvInfo,
          ).toLong()
          // A failed quiche_conn_recv aborts the thread through the Throwable handler and turns
          // the state into ConnectionFailure.
          QuicheCommon.assertQuicheError(decodeString(-1213515066, 1213512422, key), recvRes)

          dgram = socketReceivedDatagrams.poll()
        }

        // Called on every pass, not only when the timer fires. quiche itself ignores timers that
        // have not yet expired.
        Quiche.library.quiche_conn_on_timeout(connection)

        if (connected.value == ConnectingState) {
          val established = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
          logger.trace { name + decodeString(-1213515065, -1213511954, key) + established }
          if (established) {
            connected.set(ConnectedState)
          }
        }

        // If the connection closes while still connecting, the handshake never finished and this
        // is reported as a timeout failure. Any other state falls through, and the loop condition
        // decides whether to continue.
        if (QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_closed(connection))) {
          val state = connected.value
          if (state == ConnectedState) {
            connected.set(ClosedState)
            break
          }
          if (state == ConnectingState) {
            connected.set(ConnectionFailure(QuicTimeoutException(decodeString(-1213515072, -1213516977, key))))
            break
          }
        }

        // Each readable stream is read once per pass into the 64 KiB buffer. If more data is
        // waiting, the stream stays readable for the next pass.
        if (ThreadSafeProperty.isConnected(connected)) {
          val readable = Quiche.library.quiche_conn_readable(connection)
          try {
            while (true) {
              val streamId = LongByReference()
              if (!QuicheCommon.toBoolean(Quiche.library.quiche_stream_iter_next(readable, streamId))) {
                break
              }
              val read = Quiche.library.quiche_conn_stream_recv(
                connection,
                streamId.value,
                inBuf,
                QuicheCommon.toNativeSize(inBuf.capacity()),
                dummyBuf,
              ).toLong()
              QuicheCommon.assertQuicheError(decodeString(-1213515071, 1213505813, key), read)
              logger.trace {
                name + decodeString(-1213515070, -1213502497, key) + streamId.value + " " + read +
                decodeString(-1213515069, 1213530016, key)
              }
              // Copies only the `read` bytes, because inBuf is reused for the next read and for
              // outgoing packets.
              receivedQueue.add(Arrays.copyOf(inBuf.array(), read.toInt()))

              // the fin flag of the stream ends the connection
              if (!QuicheCommon.toBoolean(dummyBuf.get(0))) {
                continue
              }
              logger.info(name + decodeString(-1213515060, -1213504501, key))
              // A fin on any stream closes the whole connection with application error 0 and no
              // reason. The close packet is sent by the flush loop below, in the same pass.
              val closeRes = Quiche.library.quiche_conn_close(connection, QuicheCommon.toByte(true), 0L, Pointer.NULL,
                                                              QuicheCommon.toNativeSize(0))
              if (closeRes < 0) {
                logger.warn(decodeString(-1213515059, -1213517236, key) + QuicheCommon.getQuicheErrorName(closeRes))
              }
              connected.set(ClosedState)
              break
            }
          }
          finally {
            // Frees the iterator even when a read throws, because it is native memory.
            Quiche.library.quiche_stream_iter_free(readable)
          }
        }

        val established = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_established(connection))
        val earlyData = QuicheCommon.toBoolean(Quiche.library.quiche_conn_is_in_early_data(connection))
        logger.trace {
          name + decodeString(-1213515058, -1213512309, key) + established +
          decodeString(-1213515057, -1213517486, key) + earlyData
        }

        // Data may be queued during 0-RTT early data as well as after the handshake. Before that,
        // it simply stays in toSendQueue.
        if (established || earlyData) {
          while (true) {
            val bytes = toSendQueue.poll() ?: break
            // All outgoing application data goes to stream 4, with fin never set.
            val written = Quiche.library.quiche_conn_stream_send(
              connection,
              4L,
              bytes,
              QuicheCommon.toNativeSize(bytes.size),
              QuicheCommon.toByte(false),
            ).toLong()
            // "Done" means quiche cannot take more data now. The array goes back to the head, and
            // its wakeup token makes the next pass try again.
            if (QuicheCommon.isQuicheErrDone(written)) {
              logger.trace { decodeString(-1213515064, 1213515644, key) + bytes.size + "" }
              addToSendQueue(bytes)
              break
            }
            QuicheCommon.assertQuicheError(decodeString(-1213515063, 1213527904, key), written)
            // quiche must never report more than it was given, so such a result aborts the thread
            // as a failure.
            if (written > bytes.size) {
              throw IOException(decodeString(-1213515062, -1213514975, key) + written +
                                decodeString(-1213515061, -1213523805, key) + bytes.size + "")
            }
            // For example, 100 bytes with 60 written puts the last 40 back at the head. The loop
            // then polls them again at once, unless nothing was written at all.
            if (written < bytes.size) {
              logger.trace {
                name + decodeString(-1213515020, 1213499351, key) + written +
                decodeString(-1213515019, 1213527325, key) + bytes.size + ""
              }
              // the unsent rest goes back to the head of the queue
              addToSendQueue(bytes.copyOfRange(written.toInt(), bytes.size))
              if (written == 0L) {
                break
              }
            }
          }
        }

        // quiche_conn_send yields one packet per call. The loop continues until it reports "Done",
        // so every pending packet, including handshake, ACK and close packets, leaves in this
        // pass.
        while (true) {
          // Resets the position, because quiche writes each packet from the start of the buffer.
          inBuf.rewind()
          logger.trace {
            name + decodeString(-1213515018, 1213505754, key) + inBuf.capacity() +
            decodeString(-1213515017, 1213520438, key) + inBuf.printToString()
          }
          val sendInfo = quiche_send_info(timerBuf)
          val written = Quiche.library.quiche_conn_send(
            connection,
            inBuf,
            QuicheCommon.toNativeSize(inBuf.capacity()),
            sendInfo,
          ).toLong()
          logger.trace {
            name + decodeString(-1213515024, 1213497726, key) + written + decodeString(-1213515023, 1213523525, key)
          }
          if (QuicheCommon.isQuicheErrDone(written)) {
            break
          }
          QuicheCommon.assertQuicheError(decodeString(-1213515022, -1213529097, key), written)
          logger.trace {
            name + decodeString(-1213515021, -1213525436, key) + written + decodeString(-1213515012, 1213511862, key)
          }
          try {
            logger.trace {
              name + decodeString(-1213515011, -1213520853, key) + written +
              decodeString(-1213515010, 1213516088, key) + localSocket.localAddress.printToString() +
              decodeString(-1213515009, 1213500177, key) + peer.printToString()
            }
            // Sends only the `written` bytes of the packet, always to the fixed peer.
            localSocket.send(inBuf.array().copyOf(written.toInt()), peer)
          }
          catch (e: IOException) {
            logger.warn(name + decodeString(-1213515014, 1213527949, key) + e.message, e)
            connected.set(ConnectionFailure(e))
            break@mainLoop
          }
        }
      }
      // Reached when the loop condition fails or after any break, including the send failure
      // above.
      finished = true
    }
    catch (e: InterruptedException) {
      logger.info(name + decodeString(-1213515036, 1213518534, key))
    }
    catch (e: Throwable) {
      logger.warn(name + decodeString(-1213515034, -1213515418, key) + e.message, e)
      connected.set(ConnectionFailure(e))
    }
    finally {
      // The connection is freed exactly once, here. No other method uses it after this thread
      // exits.
      Quiche.library.quiche_conn_free(connection)
      timerBuf.clear()
      if (finished) {
        logger.info(name + decodeString(-1213515013, 1213526924, key))
      }
      else {
        logger.info(name + decodeString(-1213515035, 1213511592, key))
      }
    }
  }

  /**
   * Puts the array first so that it is retried before newer data. The wakeup token makes sure the
   * thread comes back for it without waiting for the timeout.
   */
  private fun addToSendQueue(arr: ByteArray) {
    toSendQueue.addFirst(arr)
    wakeupQueue.add(true)
  }

  companion object {
    private val logger = com.intellij.openapi.diagnostic.Logger.getInstance(QuicClientStreamTransport::class.java)
    /**
     * Seven values applied in turn, per character position modulo 7, by unpackStrings.
     */
    private val STRING_KEYS = intArrayOf(61, 16, 79, 97, 100, 46, 31)

    /**
     * A 256-entry lookup indexed by the low byte of an entry's first character. It gives the
     * starting offset for both decoding keys.
     */
    private val KEY_SHIFTS = intArrayOf(
      50, 176, 113, 95, 167, 42, 77, 151, 147, 3, 204, 252, 55, 76, 4, 44,
      21, 35, 16, 170, 186, 158, 18, 205, 199, 221, 62, 125, 236, 210, 189, 0,
      220, 85, 11, 105, 93, 99, 213, 233, 64, 246, 8, 78, 92, 89, 235, 175,
      190, 154, 159, 27, 224, 139, 168, 160, 137, 188, 65, 34, 127, 24, 103, 200,
      68, 203, 107, 38, 214, 161, 51, 223, 250, 234, 58, 114, 163, 164, 129, 225,
      162, 254, 66, 37, 248, 110, 48, 253, 166, 30, 194, 22, 60, 124, 31, 185,
      144, 101, 88, 229, 239, 49, 40, 79, 41, 97, 98, 2, 251, 231, 216, 106,
      132, 25, 36, 138, 52, 26, 178, 198, 94, 247, 153, 228, 72, 67, 238, 230,
      86, 226, 90, 6, 112, 120, 174, 19, 208, 187, 123, 222, 245, 165, 122, 206,
      63, 141, 121, 14, 29, 143, 81, 196, 46, 53, 32, 244, 115, 195, 54, 243,
      142, 47, 184, 71, 45, 237, 193, 136, 102, 212, 17, 169, 191, 118, 131, 215,
      150, 12, 218, 219, 33, 91, 183, 155, 73, 232, 13, 148, 152, 134, 9, 242,
      197, 249, 255, 7, 70, 1, 96, 180, 133, 128, 126, 241, 100, 179, 15, 39,
      211, 181, 227, 104, 182, 130, 171, 116, 209, 119, 28, 157, 173, 109, 145, 56,
      135, 74, 140, 201, 108, 59, 111, 177, 43, 75, 87, 61, 149, 146, 57, 82,
      10, 217, 80, 84, 207, 20, 83, 156, 117, 172, 5, 192, 202, 23, 69, 240,
    )

    // Encrypted string table and the cache of already decoded entries
    private val encryptedStrings = arrayOfNulls<String>(60)
    /**
     * Filled lazily by decodeString. The arrays are shared by all instances and not synchronised,
     * so two threads may decode the same entry, and both store the same interned result.
     */
    private val decodedStrings = arrayOfNulls<String>(60)

    /**
     * The second call starts at the index returned by the first, so the two blobs fill consecutive
     * slots in the table.
     */
    init {
      val next = unpackStrings("", 8, 3, 0)
      unpackStrings("", 33, 37, next)
    }

    // Splits a packed blob of length-prefixed segments into the table, returns the next free index
    private fun unpackStrings(packed: String, firstLength: Int, seed: Int, startIndex: Int): Int {
      // Each segment after the first is preceded by one character whose code is that segment's
      // length. The loop stops once the position reaches the end of the blob.
      var index = startIndex
      var position = 0
      var length = firstLength
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (seed xor STRING_KEYS[j % 7])).toChar()
        }
        encryptedStrings[index++] = String(chars).intern()
        position += length
        if (position >= packed.length) {
          return index
        }
        length = packed[position].code
        position++
      }
    }

    /**
     * Finds the table slot from the id and the seed, then undoes a rolling XOR on the entry. Even
     * and odd positions each use their own key, and the result is cached.
     */
    private fun decodeString(id: Int, key: Int, seed: Int): String {
      // Only the low 16 bits form the index, so it must land inside the 60 slots of the tables.
      val index = (id xor seed xor 0x1031) and 0xffff
      // A cached entry returns at once, so each slot is decoded only once.
      decodedStrings[index]?.let { return it }

      val chars = encryptedStrings[index]!!.toCharArray()
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixed = key xor seed
      // Subtracting the shift can go below zero. The result wraps back into 0..255, for example 10
      // - 50 = -40 becomes 216.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key starts from the second byte of the mixed key, with the same shift and
      // wrap-around.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key rotates right by 3 within 8 bits and mixes in the character just decoded. Each
          // character therefore depends on the ones before it at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // The decoded string replaces nothing in encryptedStrings. Later calls read it from this
      // cache instead.
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
