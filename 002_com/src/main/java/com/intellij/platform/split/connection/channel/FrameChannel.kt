/*
 * Sends and receives length-prefixed frames over a ByteChannel. Each frame travels as a 4-byte
 * big-endian length followed by its FrameCodec bytes: send writes that layout directly, and
 * readFrame reads and decodes it. Incoming frames and errors are queued through writeSuspending
 * and sendError into unlimited channels. Until close, those queues are drained only by receive,
 * which needs start to have run first. After close, queued items are forwarded into shared flows,
 * and advise and adviseErrors collect those flows. Coroutines are launched on Dispatchers.IO
 * inside the constructor lifetime, and start hands the object to ConnectionLoop.
 */
package com.intellij.platform.split.connection.channel

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.transport.channel.frame.ConnectionFrame
import com.intellij.platform.split.connection.transport.channel.frame.ControlFrame
import com.intellij.platform.split.connection.transport.channel.frame.Frame
import com.intellij.platform.split.connection.transport.channel.frame.FrameCodec
import com.intellij.platform.split.connection.transport.channel.frame.UnexpectedFrameException
import com.intellij.platform.split.connection.flow.Connection
import com.intellij.platform.split.connection.flow.Endpoint
import com.jetbrains.rd.platform.util.readAll
import com.jetbrains.rd.platform.util.writeAll
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.util.concurrent.atomic.AtomicBoolean

internal class FrameChannel(
  private val lifetime: Lifetime,
  name: String,
  internal val channel: ByteChannel,
) : Connection, Endpoint {
  /**
   * The prefix is a fixed decoded string followed by the constructor name, and most log lines
   * below begin with it.
   */
  override val name = decode(1127333070 - 7184, 1127333070 - 12272, 93616274818605L.toInt()) + name

  /**
   * MutableSharedFlow() has no replay or buffer, so a collector only sees values emitted after it
   * starts collecting, and emit waits until the current collectors have taken each value.
   */
  private val frameFlow = SignalFlow<Frame>(decode(1127333070 - 7189, 1127333070 - 5287, 93616274818605L.toInt()), MutableSharedFlow())
  /**
   * With Channel.UNLIMITED, send never waits for capacity, so entries queue until receive or the
   * close forwarder drains them.
   */
  internal val frameChannel = MessageChannel<Frame>(decode(1127333070 - 7190, 1127333070 - 5899, 93616274818605L.toInt()), Channel(Channel.UNLIMITED))
  private val errorFlow = SignalFlow<Throwable>(decode(1127333070 - 7187, 1127333070 - 7076, 93616274818605L.toInt()), MutableSharedFlow())
  internal val errorChannel = MessageChannel<Throwable>(decode(1127333070 - 7188, -1127333070 + 7653, 93616274818605L.toInt()), Channel(Channel.UNLIMITED))

  /**
   * The first close call flips this flag, and any later call only logs a warning.
   */
  private val closed = AtomicBoolean(false)
  /**
   * Despite the name, start sets this flag once the read loop is launched, and receive refuses to
   * run until it is true.
   */
  private val inputClosed = AtomicBoolean(false)

  init {
    // A kotlinx channel accepts only one invokeOnClose handler, so no other code can register one
    // on these two channels.
    frameChannel.channel.invokeOnClose {
      if (log.isDebugEnabled) log.debug(getName() + decode(1421192010 - 49195, 1421192010 - 52297, 32876553506218L.toInt()) + it)
    }
    errorChannel.channel.invokeOnClose {
      if (log.isDebugEnabled) log.debug(getName() + decode(2128576800 + 789, 2128576800 + 28032, 129070228595331L.toInt()) + it)
    }
  }

  /**
   * The name property already compiles to a JVM getName(), so this private helper is renamed to
   * avoid a signature clash.
   */
  @JvmName("frameName") private fun getName(): String = name
  override fun isConnected(): Boolean = channel.isOpen && !isClosed()
  private fun isClosed(): Boolean = closed.get()
  private fun isInputClosed(): Boolean = inputClosed.get()

  override fun send(frame: Frame) {
    // Rewinding moves the caller's buffer position back to 0, so the whole frame is sent even if
    // it was already read.
    val frameBuffer = frame.buffer.apply { rewind() }
    val frameLength = frameBuffer.remaining()
    // For example, a 100-byte frame needs a 104-byte write buffer, because 4 header bytes come
    // first.
    val writeBufferSize = frameLength + HEADER_SIZE

    if (log.isTraceEnabled) {
      log.trace(getName() + decode(-617995050 - 17127, -617995050 - 26401, 14298564134774L.toInt()) + frameLength +
                decode(-617995050 - 17130, -617995050 - 10273, 14298564134774L.toInt()))
    }

    val writeBuffer = if (writeBufferSize > BUFFER_SIZE) { // use a fresh sized buffer if the frame size exceeds the default
      ByteBuffer.allocate(writeBufferSize)
    }
    else {
      // The thread-local buffer is never moved, so this slice starts at index 0; limiting it makes
      // writeAll send exactly this frame. A thread must finish one send before its next one reuses
      // the same bytes.
      writeBuffers.get().slice().also { it.limit(writeBufferSize) }
    }

    writeBuffer.putInt(frameLength)
    writeBuffer.put(frameBuffer)
    // The puts leave the position at the end, so it goes back to 0 for writeAll to start at the
    // length header.
    writeBuffer.rewind()

    // A closed byte channel drops the frame without an exception; only a trace line records it.
    if (!channel.isOpen) {
      if (log.isTraceEnabled) {
        log.trace(getName() + decode(-617995050 - 17129, 618031099, 14298564134774L.toInt()))
      }
      return
    }

    // When writeAll reports failure, check throws IllegalStateException to the caller.
    check(channel.writeAll(writeBuffer)) { getName() + decode(-617995050 - 17132, 618032450, 14298564134774L.toInt()) }
  }

  override fun advise(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit) {
    // The filter and handler run inside the collecting coroutine on Dispatchers.IO until the given
    // lifetime ends, not on the caller's thread.
    subscribe(lifetime, frameFlow, filter, handler)
  }

  override fun adviseErrors(lifetime: Lifetime, handler: (Throwable) -> Unit) {
    subscribe(lifetime, errorFlow, handler = handler)
  }

  override fun close() {
    // compareAndSet lets exactly one caller proceed when several threads call close at once.
    if (!closed.compareAndSet(false, true)) {
      log.warn(getName() + decode(-632281680 - 23865, 632281680 + 13751, 121466602401526L.toInt()))
      return
    }
    // Forwarding starts only now, so advise subscribers see nothing before close, and receive is
    // rejected after it.
    frameChannel.close(frameFlow)
    errorChannel.close(errorFlow)
  }

  @Throws(UnexpectedFrameException::class)
  override suspend fun receive(): ConnectionFrame {
    // Calling receive before start throws IllegalStateException.
    check(isInputClosed()) { decode(1874956350 + 14835, -1874956350 - 16927, 97373623561395L.toInt()) }
    check(!isClosed()) { decode(1874956350 + 14834, 1874956350 + 8243, 97373623561395L.toInt()) }
    // This suspends until a frame is queued, and a closed frame channel makes it throw instead.
    val frame = frameChannel.channel.receive()
    return when (frame) {
      is ConnectionFrame -> frame.also {
        if (log.isTraceEnabled) log.trace(getName() + decode(1874956350 + 14841, 1874956350 + 5338, 97373623561395L.toInt()) + frame)
      }
      // control frames are skipped, the next frame is awaited
      is ControlFrame -> receive()
      else -> throw UnexpectedFrameException(ConnectionFrame::class.java, frame)
    }
  }

  override fun start() {
    if (log.isDebugEnabled) log.debug(getName() + decode(324529320 - 20425, 324529320 - 23049, 138422176479833L.toInt()))
    // This check runs before the repeat guard, so a second start on a closed byte channel also
    // throws.
    check(channel.isOpen) { getName() + decode(324529320 - 20426, 324529320 + 1802, 138422176479833L.toInt()) + channel }
    if (!inputClosed.compareAndSet(false, true)) {
      log.info(getName() + decode(324529320 - 20439, 324529320 - 22365, 138422176479833L.toInt()))
      return
    }
    lifetime.launch(Dispatchers.IO) {
      // The loop runs with the lifetime's coroutine scope and stops when that lifetime ends.
      ConnectionLoop(this@FrameChannel)(this)
    }
  }

  /**
   * Reads the next frame from the [channel].
   *
   * Note: The underlying byte buffer is reused in consecutive invocations
   * of this method. That means that the byte buffer needs to be copied
   * if a reference to its content is required to live outside the scope
   * of this method (e.g. assigned to a field/variable outside this method's scope).
   */
  internal fun readFrame(): Frame? {
    // read a frame into the current frame bytebuffer.
    // resize the buffer, if the frame size is greating than the default capacity
    val defaultBuffer = readBuffers.get().apply { rewind() }
    // The header view shares bytes with the thread-local buffer but has its own position, so
    // reading it leaves that buffer's position unchanged.
    val header = defaultBuffer.slice().apply { limit(HEADER_SIZE) }

    if (!channel.isOpen) {
      log.warn(getName() + decode(1253684550 - 12794, -1253684550 - 4181, 82200125400517L.toInt()))
      // An already closed channel yields null, and so does a header that cannot be fully read,
      // whereas a short body read below throws.
      return null
    }

    if (!channel.readAll(header)) {
      log.warn(getName() + decode(1253684550 - 12791, 1253684550 + 6898, 82200125400517L.toInt()))
      return null
    }
    defaultBuffer.rewind()

    // The size is read big-endian from indices 0..3. For example, header bytes 00 00 01 00 give
    // 256, and any value below 0 or above 300,000,000 throws IllegalStateException.
    val frameSize = defaultBuffer.getInt().also {
      check(it >= ZERO) { getName() + decode(1253684550 - 12792, -1253684550 + 3274, 82200125400517L.toInt()) + it }
      check(it <= MAX_FRAME_SIZE) {
        getName() + decode(1253684550 - 12797, 1253684550 + 4265, 82200125400517L.toInt()) + it +
        decode(1253684550 - 12798, -1253684550 - 758, 82200125400517L.toInt())
      }
    }
    val frameBuffer = run {
      // Frames of at most 65536 bytes reuse the thread-local buffer and overwrite the header
      // bytes; larger frames get a fresh buffer of exactly their size.
      val buffer = if (frameSize <= BUFFER_SIZE) {
        defaultBuffer.rewind()
        defaultBuffer
      }
      else {
        ByteBuffer.allocate(frameSize)
      }
      val sliced = buffer.slice()
      // Limiting the view to frameSize makes readAll stop at this frame's end, so no bytes of the
      // next frame are consumed.
      sliced.limit(frameSize)
      check(channel.readAll(sliced)) { getName() + decode(1253684550 - 12796, 1253684550 + 14182, 82200125400517L.toInt()) + frameSize }
      buffer.rewind()
      // A fresh slice at position 0 hands FrameCodec exactly frameSize bytes, which is an empty
      // view when the size is 0.
      buffer.slice().apply { limit(frameSize) }
    }

    val frame = FrameCodec.decode(frameBuffer)
    if (log.isTraceEnabled) {
      log.trace(getName() + decode(1253684550 - 12753, 1253684550 - 6854, 82200125400517L.toInt()) + frame)
    }
    return frame
  }

  internal suspend fun writeSuspending(frame: Frame) {
    // The frame channel is unlimited, so this waits for capacity only in theory; sending after
    // that channel is closed throws.
    send(frameChannel, frame)
  }

  internal suspend fun sendError(t: Throwable) {
    send(errorChannel, t)
  }

  private suspend fun <T> send(messageChannel: MessageChannel<T>, entry: T) {
    if (log.isTraceEnabled) {
      log.trace(getName() + decode(-787075350 - 11685, 787075350 + 612, 63166871103476L.toInt()) + messageChannel.name +
                decode(-787075350 - 11684, 787075350 - 7262, 63166871103476L.toInt()) + entry)
    }
    messageChannel.channel.send(entry)
  }

  private fun <T> subscribe(lifetime: Lifetime, flow: SignalFlow<T>, filter: (T) -> Boolean = { true }, handler: (T) -> Unit) {
    if (log.isDebugEnabled) log.debug(decode(-693954132, 693948399, 70433862647583L.toInt()) + flow.name)
    // Subscribing after close only warns, and the collector is still launched.
    if (isClosed()) {
      log.warn(getName() + decode(-693954133, -693934354, 70433862647583L.toInt()))
    }
    lifetime.launch(Dispatchers.IO) {
      flow.collect { if (filter(it)) handler(it) }
    }
  }

  // forwards the messages of this channel into the given flow
  private fun <T> MessageChannel<T>.close(flow: SignalFlow<T>) {
    // This runs in the class lifetime, not a subscriber's, and the loop ends only when the channel
    // is closed and drained.
    lifetime.launch(Dispatchers.IO) {
      for (message in this@close.channel) {
        flow.emit(message)
      }
    }
  }

  companion object {
    /**
     * Each thread holds one read and one write buffer of 65536 bytes.
     */
    private const val BUFFER_SIZE = 64 * 1024
    private const val HEADER_SIZE = 4
    private const val ZERO = 0
    private const val MAX_FRAME_SIZE = 300_000_000

    // strings are kept encrypted; decode() decrypts and caches each one on first use
    private val encodedStrings: Array<String?>
    /**
     * Results are cached per index, so each entry is decoded at most once unless threads race on
     * the same empty slot.
     */
    private val decodedStrings = arrayOfNulls<String>(40)

    init {
      val strings = arrayOfNulls<String>(40)
      var count = 0
      // two packed blocks, each entry is preceded by its length
      var packed = ""
      // Two blocks are unpacked in turn: the first with key 122 and first entry length 8, the
      // second with key 101 and first length 42. After each entry, the next character gives the
      // following entry's length.
      var key = 122
      var length = 8
      var position = -1
      while (true) {
        position++
        val chars = packed.substring(position, position + length).toCharArray()
        for (index in chars.indices) {
          // Each character is XORed with the block key combined with a mask that repeats every
          // seven positions.
          val mask = when (index % 7) {
            0 -> 33
            1 -> 98
            2 -> 98
            3 -> 15
            4 -> 123
            5 -> 37
            else -> 35
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += length
        if (position < packed.length) {
          length = packed[position].code
          continue
        }
        if (key == 122) {
          packed = ""
          length = 42
          position = -1
          key = 101
          continue
        }
        break
      }
      encodedStrings = strings
    }

    private val log = Logger.getInstance(FrameChannel::class.java)

    // Pre-allocated byte buffer to hold the current frame if it fits within the BUFFER_SIZE
    private val readBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }
    private val writeBuffers = ThreadLocal.withInitial { ByteBuffer.allocate(BUFFER_SIZE) }

    /**
     * Three integers select an entry and derive its per-string keys, so each call site passes its
     * own fixed triple.
     */
    private fun decode(indexKey: Int, xorKey: Int, seed: Int): String {
      // The index keeps the low 16 bits and must land in 0..39; an out-of-range index or a null
      // slot throws.
      val index = (indexKey xor seed xor 0xffffe690.toInt()) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The first character's low byte picks an offset from a 256-entry table, and that offset is
      // subtracted from both running keys.
      val offset = when (chars[0].code and 0xff) {
        0 -> 88; 1 -> 224; 2 -> 180; 3 -> 219; 4 -> 215; 5 -> 126; 6 -> 49; 7 -> 122; 8 -> 60; 9 -> 111
        10 -> 62; 11 -> 174; 12 -> 167; 13 -> 1; 14 -> 28; 15 -> 193; 16 -> 127; 17 -> 152; 18 -> 76; 19 -> 54
        20 -> 43; 21 -> 81; 22 -> 241; 23 -> 14; 24 -> 163; 25 -> 178; 26 -> 195; 27 -> 242; 28 -> 206; 29 -> 82
        30 -> 234; 31 -> 128; 32 -> 151; 33 -> 40; 34 -> 87; 35 -> 80; 36 -> 162; 37 -> 144; 38 -> 158; 39 -> 166
        40 -> 68; 41 -> 26; 42 -> 132; 43 -> 121; 44 -> 114; 45 -> 61; 46 -> 246; 47 -> 30; 48 -> 227; 49 -> 207
        50 -> 52; 51 -> 190; 52 -> 150; 53 -> 21; 54 -> 202; 55 -> 217; 56 -> 95; 57 -> 9; 58 -> 172; 59 -> 182
        60 -> 65; 61 -> 129; 62 -> 228; 63 -> 251; 64 -> 198; 65 -> 85; 66 -> 53; 67 -> 86; 68 -> 226; 69 -> 10
        70 -> 232; 71 -> 179; 72 -> 36; 73 -> 130; 74 -> 100; 75 -> 118; 76 -> 133; 77 -> 209; 78 -> 225; 79 -> 47
        80 -> 103; 81 -> 164; 82 -> 27; 83 -> 223; 84 -> 188; 85 -> 70; 86 -> 222; 87 -> 243; 88 -> 12; 89 -> 238
        90 -> 38; 91 -> 116; 92 -> 143; 93 -> 59; 94 -> 200; 95 -> 15; 96 -> 42; 97 -> 22; 98 -> 197; 99 -> 159
        100 -> 184; 101 -> 105; 102 -> 145; 103 -> 57; 104 -> 156; 105 -> 138; 106 -> 115; 107 -> 233; 108 -> 48; 109 -> 91
        110 -> 109; 111 -> 74; 112 -> 45; 113 -> 13; 114 -> 120; 115 -> 250; 116 -> 41; 117 -> 235; 118 -> 108; 119 -> 73
        120 -> 69; 121 -> 19; 122 -> 192; 123 -> 148; 124 -> 194; 125 -> 125; 126 -> 173; 127 -> 137; 128 -> 214; 129 -> 218
        130 -> 153; 131 -> 146; 132 -> 147; 133 -> 168; 134 -> 56; 135 -> 154; 136 -> 94; 137 -> 2; 138 -> 220; 139 -> 196
        140 -> 110; 141 -> 221; 142 -> 245; 143 -> 92; 144 -> 140; 145 -> 17; 146 -> 155; 147 -> 237; 148 -> 75; 149 -> 131
        150 -> 187; 151 -> 247; 152 -> 84; 153 -> 3; 154 -> 244; 155 -> 181; 156 -> 254; 157 -> 201; 158 -> 63; 159 -> 255
        160 -> 96; 161 -> 66; 162 -> 51; 163 -> 212; 164 -> 77; 165 -> 46; 166 -> 78; 167 -> 7; 168 -> 239; 169 -> 104
        170 -> 34; 171 -> 4; 172 -> 170; 173 -> 204; 174 -> 18; 175 -> 113; 176 -> 97; 177 -> 142; 178 -> 229; 179 -> 20
        180 -> 249; 181 -> 199; 182 -> 39; 183 -> 169; 184 -> 25; 185 -> 185; 186 -> 139; 187 -> 216; 188 -> 58; 189 -> 177
        190 -> 102; 191 -> 210; 192 -> 149; 193 -> 213; 194 -> 135; 195 -> 171; 196 -> 211; 197 -> 6; 198 -> 107; 199 -> 55
        200 -> 117; 201 -> 106; 202 -> 186; 203 -> 50; 204 -> 44; 205 -> 236; 206 -> 99; 207 -> 101; 208 -> 29; 209 -> 165
        210 -> 119; 211 -> 205; 212 -> 23; 213 -> 112; 214 -> 37; 215 -> 0; 216 -> 93; 217 -> 24; 218 -> 141; 219 -> 231
        220 -> 176; 221 -> 8; 222 -> 64; 223 -> 89; 224 -> 123; 225 -> 191; 226 -> 183; 227 -> 240; 228 -> 157; 229 -> 189
        230 -> 90; 231 -> 203; 232 -> 175; 233 -> 5; 234 -> 71; 235 -> 16; 236 -> 253; 237 -> 230; 238 -> 72; 239 -> 67
        240 -> 31; 241 -> 252; 242 -> 248; 243 -> 124; 244 -> 134; 245 -> 33; 246 -> 35; 247 -> 136; 248 -> 11; 249 -> 32
        250 -> 98; 251 -> 79; 252 -> 161; 253 -> 208; 254 -> 160; else -> 83
      }
      val mixed = xorKey xor seed
      // The result is wrapped into 0..255. For example, a low byte of 10 and an offset of 60 give
      // -50, which becomes 206.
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
          // The key is rotated right by 3 within a byte and then mixed with the decoded character,
          // so each even-position character depends on the earlier ones.
          even = ((even ushr 3 or (even shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor odd).toChar()
          // The odd positions use their own chain, seeded from the second byte.
          odd = ((odd ushr 3 or (odd shl 5)) xor chars[i].code) and 0xff
        }
      }
      return String(chars).intern().also { decodedStrings[index] = it }
    }
  }
}
