/*
 * Provides a reliable data channel over transports that can be replaced. Outgoing data frames pass
 * through an unlimited channel to a background loop. The loop numbers each frame and keeps it in a
 * queue until the peer confirms it. It sends the frame only when a transport is set and no replay
 * is pending. Incoming data frames first release the outgoing frames the peer confirmed, then
 * raise the highest accepted number, which later outgoing frames carry back as their confirmation.
 * After setTransport, replaceTransport must run: it trades a resume frame for an ack, drops
 * confirmed frames, resends the rest under the mutex the loop also holds, and then lets the loop
 * send directly again.
 */
package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.trace
import com.intellij.platform.split.connection.common.config.timeouts.ConnectionTimeouts
import com.intellij.platform.split.connection.transport.channel.frame.AckFrame
import com.intellij.platform.split.connection.transport.channel.frame.ConnectionFrame
import com.intellij.platform.split.connection.transport.channel.frame.ControlFrame
import com.intellij.platform.split.connection.transport.channel.frame.DataFrame
import com.intellij.platform.split.connection.transport.channel.frame.Frame
import com.intellij.platform.split.connection.transport.channel.frame.ResumeFrame
import com.intellij.platform.split.connection.flow.Connection
import com.intellij.platform.split.connection.flow.Endpoint
import com.intellij.platform.split.connection.flow.sessionLogger
import com.intellij.platform.split.connection.registry.TransportInfo
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration

/**
 * Class which can survive disconnections and channel creations.
 * It resends events not accepted by the other side in case of channel re-creation.
 */
class SplitConnection(lifetime: Lifetime, name: String, logFrames: Boolean): Endpoint {

  override val name: String = decodeString(937150500 + 40108, 937150500 + 44581, 18310382764864L.toInt()) + name + ""

  /**
   * Source of outgoing frame numbers, starting at 1; runReceiveLoop takes the next value with
   * getAndIncrement, so queued frames carry rising numbers.
   */
  private val refCount = AtomicInteger(1)
  /**
   * Highest incoming frame number accepted so far; acceptFrame raises it, sendBytes copies it into
   * each new frame as the confirmation, and replaceTransport sends it in the resume frame.
   */
  private val sequence = AtomicInteger(0)
  /**
   * Data frames not yet confirmed by the peer, whether sent or not, in rising number order;
   * releaseAcked removes them from the head and replaceTransport resends what is left.
   */
  private val outgoingQueue = LinkedBlockingQueue<DataFrame>()
  /**
   * Sum of frame.size over outgoingQueue, kept in step by enqueue and dequeue.
   */
  private val queuedBytes = AtomicLong(0)
  private val label = if (logFrames) "" else ""

  /**
   * Unlimited capacity, so the trySend in offerFrame fails only after closeChannelOnJob has closed
   * the channel.
   */
  private val frameChannel = Channel<DataFrame>(Channel.UNLIMITED)

  /**
   * Current transport; null before the first setTransport and after disconnect.
   */
  private val transport = AtomicReference<TransportInfo?>(null)

  private val sendMutex = Mutex()

  /**
   * Non-null while a replay for this transport is pending; runReceiveLoop then only queues frames,
   * and replaceTransport clears it after resending the queue.
   */
  private val lastTransport = AtomicReference<TransportInfo?>(null)

  /**
   * Sending control or connection frames, receiving and resuming all go through here, so with no
   * transport they throw IllegalStateException.
   */
  private fun requireTransport(): TransportInfo =
    transport.get() ?: throw IllegalStateException(name + decodeString(268038150 + 30653, -268038150 - 8473, 80685523681365L.toInt()))

  private fun getConnection(): Connection = requireTransport().getConnection()

  fun getQueuedBytes(): Long = queuedBytes.get()

  /**
   * @param transport Newly used transport state
   */
  fun setTransport(transport: TransportInfo) {
    // lastTransport is set before transport so runReceiveLoop can never see the new transport with
    // no replay pending, which would let new frames go out ahead of the resent backlog.
    lastTransport.set(transport)
    this.transport.set(transport)
  }

  /**
   * Number 0 is not kept: runReceiveLoop rebuilds the frame with the next number from refCount and
   * keeps the confirmation read from sequence here.
   */
  fun sendBytes(bytes: ByteArray) {
    sendFrame(DataFrame(0, sequence.get(), bytes))
  }

  /**
   * Data frames are only queued here and sent later by runReceiveLoop; connection and control
   * frames are sent at once if the connection is up and dropped otherwise; any other frame is only
   * logged as an error.
   */
  fun sendFrame(frame: Frame) {
    when (frame) {
      is DataFrame -> forwardDataFrame(frame)
      is ConnectionFrame -> handleRequestFrame(frame)
      is ControlFrame -> handleControlFrame(frame)
      else -> LogErrorUnknown(frame)
    }
  }

  private fun handleControlFrame(frame: ControlFrame) {
    if (requireTransport().getConnection().isConnected()) {
      this.transmit(frame)
    }
  }

  private fun handleRequestFrame(frame: ConnectionFrame) {
    val key = 82038095232587L.toInt()
    if (requireTransport().getConnection().isConnected()) {
      sessionLogger.trace { name + decodeString(-75103110 + 5467, -75103110 + 6317, key) + label + decodeString(-75103110 + 5466, 75103110 - 17, key) + frame }
      this.transmit(frame)
    }
  }

  private fun forwardDataFrame(frame: DataFrame) {
    offerFrame(frame)
  }

  /**
   * Suspends on the current connection's receive; failures other than cancellation are logged as
   * warnings, and every failure is rethrown to the caller.
   */
  suspend fun receiveNext(): ConnectionFrame {
    val key = 63167193739580L.toInt()
    sessionLogger.trace { name + decodeString(1109769690 - 59194, 1109769690 - 58072, key) + transport.get()?.name }
    val frame = try {
      try {
        requireTransport().getConnection().receive()
      }
      catch (e: Throwable) {
        if (e !is CancellationException) {
          sessionLogger.warn(e)
        }
        throw e
      }
    }
    catch (e: Throwable) {
      sessionLogger.trace { name + decodeString(1109769690 - 59164, -1109769690 + 55169, key) }
      throw e
    }
    sessionLogger.trace { name + decodeString(1109769690 - 59193, -1109769690 + 59412, key) }
    return frame
  }

  fun receiveFrame(frame: DataFrame): Boolean {
    val key = 138225889466083L.toInt()
    sessionLogger.trace { name + decodeString(956942070 + 43628, -956942070 - 40886, key) + label + decodeString(956942070 + 43631, 956942070 + 15281, key) + frame }
    // The confirmation is handled before acceptance, so even a repeated frame still releases our
    // outgoing frames that the peer confirmed.
    acknowledgeFrame(frame)

    // The result is true only for a frame numbered above sequence.
    return acceptFrame(frame).also {
      sessionLogger.trace { name + decodeString(956942070 + 43630, 956942070 + 38422, key) + it }
    }
  }

  /**
   * Afterwards runReceiveLoop keeps queueing but sends nothing, and control or connection frames
   * throw until setTransport is called again.
   */
  fun disconnect() {
    sessionLogger.info(name + decodeString(-1787008380 - 40515, 1787008380 + 51661, 43940023364549L.toInt()))
    clearTransports()
  }

  private fun offerFrame(frame: DataFrame) {
    checkSendResult(frameChannel.trySend(frame))
  }

  /**
   * A failed send that carries a cause rethrows it; a failure without a cause is ignored.
   */
  private fun checkSendResult(result: ChannelResult<Unit>) {
    if (result.isSuccess) return
    throw result.exceptionOrNull() ?: return
  }

  private fun transmit(frame: Frame) {
    val key = 116370701853182L.toInt()
    sessionLogger.trace { name + decodeString(-1437051480 + 12499, -1437051480 + 39725, key) + label + decodeString(-1437051480 + 12492, -1437051480 + 15163, key) + frame }
    try {
      this.getConnection().send(frame)
    }
    catch (e: Throwable) {
      // ClosedChannelException is a subclass of IOException; both are logged and swallowed, so a
      // queued data frame stays queued for a later replay, while any other error is logged and
      // rethrown.
      when (e) {
        is ClosedChannelException, is IOException -> {
          sessionLogger.warn(name + decodeString(-1437051480 + 12493, 1437051480 - 38752, key) + e.message, e)
          sessionLogger.warn(name + decodeString(-1437051480 + 12494, 1437051480 - 40831, key))
        }
        else -> {
          sessionLogger.error(name + decodeString(-1437051480 + 12495, 1437051480 - 32505, key) + e.message)
          throw e
        }
      }
    }
  }

  private fun acknowledgeFrame(frame: DataFrame) {
    sessionLogger.trace { decodeString(926927040 - 42689, 926927040 - 28665, 81940312950385L.toInt()) + frame }
    return releaseAcked(frame.confirmedNumber)
  }

  /**
   * Any frame numbered above sequence is accepted, and sequence jumps to that number, so a gap is
   * only warned about. Older or repeated numbers are refused. Example: with sequence 5, frame 7
   * warns (6 expected), is accepted, and sequence becomes 7; frame 5 then returns false.
   */
  private fun acceptFrame(frame: DataFrame): Boolean {
    val key = 65263083359981L.toInt()
    val expectedSequence = sequence.get() + 1
    if (expectedSequence != frame.number) {
      sessionLogger.warn(name + decodeString(1055244570 + 59464, -1055375640 + 55096, key) + label +
                      decodeString(1055244570 + 59463, 1055375640 - 51278, key) + (sequence.get() + 1) +
                      decodeString(1055244570 + 59462, 1055375640 - 54926, key) + frame.number + "")
    }
    var result = false
    if (sequence.get() < frame.number) {
      sessionLogger.trace {
        name + decodeString(1055244570 + 59461, 1055244570 + 64862, key) + sequence.get() +
        decodeString(1055244570 + 59460, -1055244570 - 59325, key) + frame.number + ""
      }
      sequence.set(frame.number)
      result = true
    }
    else {
      sessionLogger.warn(name + decodeString(1055244570 + 59459, -1055375640 + 52970, key) + sequence.get() +
                      decodeString(1055244570 + 59458, -1055375640 + 56557, key) + frame.number +
                      decodeString(1055244570 + 59457, -1055375640 + 54863, key))
    }
    return result
  }

  /**
   * Performs the resume handshake and retransmits queued frames that the other side has not confirmed yet.
   * @param originalTransport transport that was current when the replacement started; retransmission stops once it is replaced
   */
  suspend fun replaceTransport(originalTransport: TransportInfo) {
    val key = 40568150063419L.toInt()
    sessionLogger.info(name + decodeString(-2111013420 - 8008, 2111013420 + 9833, key) + outgoingQueue.size)
    // The resume frame carries sequence so the peer learns what we accepted; the next incoming
    // frame must be an AckFrame, or check throws IllegalStateException.
    this.sendFrame(ResumeFrame.create(sequence.get()))
    val response = receiveNext()
    check(response is AckFrame) { decodeString(-2111013420 - 8005, -2111013420 - 29406, key) + response + "" }
    sessionLogger.debug { name + decodeString(-2111013420 - 8006, -2111013420 - 8448, key) + response.confirmedNumber }
    // Frames the peer already confirmed are dropped first, so only unconfirmed ones are resent.
    releaseAcked(response.confirmedNumber)
    // Holding sendMutex stops runReceiveLoop from queueing or sending new frames while the backlog
    // is resent, which keeps frames in number order.
    sendMutex.withLock {
      outgoingQueue.forEachIndexed { index, frame ->
        sessionLogger.debug {
          name + decodeString(-2111013420 - 8019, 2111013420 + 22182, key) + (index + 1) +
          decodeString(-2111013420 - 8020, 2111013420 + 25757, key) + label +
          decodeString(-2111013420 - 8017, -2111013420 - 19670, key) + frame
        }
        // forEachIndexed is inline, so this return leaves replaceTransport entirely; if the
        // transport changed or the coroutine was cancelled, lastTransport stays set and the loop
        // keeps only queueing.
        if (transport.get() != originalTransport || !coroutineContext.isActive) {
          return
        }
        // A single failed resend is logged, and the loop moves on to the next frame.
        runCatching { transmit(frame) }.getOrLogException(sessionLogger)
      }
      // The field is cleared only if it still holds originalTransport, so the pending replay of a
      // newer setTransport is kept; once cleared, runReceiveLoop sends directly.
      lastTransport.compareAndExchange(originalTransport, null)
    }
  }

  /**
   * Numbers rise from head to tail, so this removes head frames below the confirmation, removes
   * the one equal to it and returns, or stops at the first larger one. Example: with queue 3,4,5
   * and confirmation 4, it removes 3 and 4 and keeps 5; with confirmation 2 it removes nothing; an
   * empty queue returns at once.
   */
  private fun releaseAcked(remoteFrameConfirmedNumber: Int) {
    val key = 23547900333053L.toInt()
    while (outgoingQueue.isNotEmpty()) {
      val frame = peekFrame()
      if (frame.number == remoteFrameConfirmedNumber) {
        dequeue()
        return
      }
      // Reached only when the head is above the confirmation, because equality returned above.
      if (frame.number >= remoteFrameConfirmedNumber) {
        sessionLogger.trace {
          name + decodeString(-1405332540 - 10066, 1405332540 - 6412, key) + label +
          decodeString(-1405332540 - 10115, 1405332540 + 7267, key) + remoteFrameConfirmedNumber +
          decodeString(-1405332540 - 10116, -1405332540 - 6309, key) + frame.number +
          decodeString(-1405332540 - 10068, -1405332540 + 7126, key) + remoteFrameConfirmedNumber + ""
        }
        break
      }
      sessionLogger.trace {
        name + decodeString(-1405332540 - 10066, 1405332540 - 6412, key) + label +
        decodeString(-1405332540 - 10113, 1405332540 + 20003, key) + remoteFrameConfirmedNumber +
        decodeString(-1405332540 - 10114, 1405332540 - 10957, key) + frame.number +
        decodeString(-1405332540 - 10068, -1405332540 + 7126, key) + remoteFrameConfirmedNumber + ""
      }
      dequeue()
    }
  }

  private fun enqueue(frame: DataFrame) {
    sessionLogger.trace { name + decodeString(103283160 + 20888, 103283160 + 23439, 42490214771922L.toInt()) + frame }
    outgoingQueue.offer(frame)
    queuedBytes.addAndGet(frame.size.toLong())
  }

  /**
   * Callers invoke this only when the queue is not empty.
   */
  private fun dequeue(): DataFrame {
    val frame = outgoingQueue.poll()
    queuedBytes.addAndGet(-frame.size.toLong())
    return frame!!
  }

  private fun peekFrame(): DataFrame = outgoingQueue.peek()

  /**
   * Clearing lastTransport as well leaves no replay pending for the dropped transport.
   */
  private fun clearTransports() {
    transport.set(null)
    lastTransport.set(null)
  }

  init {
    // Runs runReceiveLoop on Dispatchers.IO for this lifetime; the callback closes frameChannel,
    // which ends the loop's for statement once buffered frames are drained.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(
      decodeString(937150500 + 40109, 937150500 + 43261, 18310382764864L.toInt()),
      ConnectionTimeouts.softCancellationTimeout().value(),
      { closeChannelOnJob(it) },
      Dispatchers.IO,
    ) {
      runReceiveLoop()
    }
  }

  private fun closeChannelOnJob(job: Job) {
    frameChannel.close()
  }

  // Numbers the offered frames, keeps them for retransmission and sends them unless a replay is pending
  private suspend fun runReceiveLoop() {
    for (frame in frameChannel) {
      sendMutex.withLock {
        // Numbers follow the order in which frames leave frameChannel, and the confirmation set
        // when the frame was offered is kept.
        val numbered = DataFrame(refCount.getAndIncrement(), frame.confirmedNumber, frame.payload)
        // The frame is queued before any send attempt, so a frame whose send fails or is skipped
        // can still be resent by replaceTransport.
        enqueue(numbered)
        // A frame skipped here goes out only when a later replaceTransport run resends the queue.
        if (transport.get() != null && lastTransport.get() == null) {
          transmit(numbered)
        }
      }
    }
  }

  /**
   * Logs a frame that is neither a data, connection nor control frame; nothing is sent.
   */
  private fun LogErrorUnknown(frame: Frame) {
    val key = 11191732417830L.toInt()
    sessionLogger.error(decodeString(-952354620 - 9736, -952354620 - 4200, key) + ConnectionFrame::class.simpleName +
                     decodeString(-952354620 - 9735, 952354620 - 12191, key) + DataFrame::class.simpleName +
                     decodeString(-952354620 - 9734, -952354620 + 832, key) + frame +
                     decodeString(-952354620 - 9733, -952354620 + 4665, key))
  }

  companion object {
    /**
     * Seven per-position XOR values, combined with the chunk mask in unpackStrings.
     */
    private val CHUNK_MASKS = intArrayOf(42, 2, 58, 20, 117, 125, 37)

    private val KEY_OFFSETS = intArrayOf(
      144, 115, 20, 83, 111, 87, 183, 231, 119, 211,
      110, 220, 61, 85, 133, 102, 171, 138, 143, 33,
      184, 255, 80, 93, 149, 250, 204, 203, 246, 56,
      108, 70, 35, 99, 38, 69, 229, 201, 135, 13,
      206, 68, 150, 198, 164, 92, 216, 227, 179, 1,
      233, 228, 74, 142, 158, 253, 194, 53, 189, 230,
      152, 127, 19, 225, 48, 15, 51, 103, 86, 173,
      76, 223, 186, 236, 238, 25, 72, 176, 125, 50,
      124, 128, 141, 82, 89, 245, 4, 98, 254, 43,
      27, 175, 77, 187, 21, 191, 177, 11, 64, 14,
      112, 114, 28, 208, 109, 58, 218, 52, 129, 148,
      139, 121, 172, 100, 91, 226, 90, 107, 213, 132,
      113, 147, 161, 134, 249, 151, 248, 242, 159, 241,
      235, 44, 221, 199, 71, 180, 49, 162, 78, 178,
      84, 145, 17, 39, 46, 97, 157, 165, 244, 55,
      202, 79, 62, 24, 34, 209, 252, 200, 240, 185,
      9, 224, 196, 160, 23, 54, 106, 239, 116, 193,
      153, 101, 32, 118, 42, 190, 215, 47, 181, 155,
      5, 168, 12, 95, 0, 18, 188, 120, 2, 16,
      63, 166, 136, 37, 163, 94, 26, 66, 243, 232,
      146, 167, 219, 7, 123, 174, 140, 205, 156, 10,
      122, 117, 126, 65, 67, 210, 214, 195, 197, 45,
      41, 212, 73, 59, 22, 169, 170, 30, 131, 182,
      81, 96, 60, 75, 6, 57, 105, 130, 104, 154,
      31, 40, 29, 234, 88, 137, 222, 237, 217, 3,
      251, 192, 247, 207, 8, 36,
    )

    /**
     * encodedStrings holds the unpacked masked strings and decodedStrings the cache that
     * decodeString fills; both have 51 slots.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(51)
      // The second call appends after the count returned by the first, using its own first length
      // and mask.
      val count = unpackStrings("", 8, 72, strings, 0)
      unpackStrings("", 9, 16, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(51)
    }

    // Splits a packed string into masked chunks; each chunk is followed by the length of the next one
    private fun unpackStrings(packed: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        // Each char of a chunk is XORed with mask xor CHUNK_MASKS[i % 7], and the result is
        // interned into target.
        val chars = packed.substring(position, position + length).toCharArray()
        var i = 0
        do {
          chars[i] = (chars[i].code xor (mask xor CHUNK_MASKS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        target[count++] = String(chars).intern()
        position += length
        if (position >= packed.length) {
          return count
        }
        // The char after a chunk holds the next chunk's length; the loop returns once position
        // reaches the end of packed.
        length = packed[position].code
        position++
      }
    }

    // Strings are stored XOR-masked and decoded lazily on first use
    private fun decodeString(id: Int, salt: Int, key: Int): String {
      // Folds id and key into 0..65535, so a given id and key pair always maps to the same slot.
      val index = (id xor key xor 0x2792) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // Two running keys, one for even and one for odd positions, start from the low and high
        // bytes of salt xor key, minus a table entry chosen by the first char, wrapped into
        // 0..255.
        val offset = KEY_OFFSETS[chars[0].code and 0xff]
        val mixed = salt xor key
        var even = (mixed and 0xff) - offset
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - offset
        if (odd < 0) {
          odd += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor even).toChar()
            // After each char, its key is rotated right by 3 bits within a byte and XORed with the
            // decoded char, so each key depends on the chars before it.
            even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded text is cached, so later calls that map to the same slot skip the work.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
