/*
 * Wraps an already opened SocketChannel as a SplitConnection, exposes the channel itself as its
 * byte channel and publishes connection state through the connected property. Construction
 * requires the channel to be open, logs every state change and starts connectLoop on the IO
 * dispatcher under the given lifetime. When the lifetime ends, a termination handler cancels that
 * job and closes the channel. connectLoop finishes the connect, polls until the channel is
 * connected, sets ConnectedState, then polls until it is no longer connected and sets ClosedState,
 * recording ConnectionFailure on errors. Log and message texts come from a companion string table
 * that is decoded on first use and cached.
 */
package com.intellij.platform.split.connection.flow

import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.platform.split.connection.common.config.timeouts.ConnectionTimeouts
import com.intellij.platform.split.connection.state.ClosedState
import com.intellij.platform.split.connection.state.ConnectedState
import com.intellij.platform.split.connection.state.ConnectionFailure
import com.intellij.platform.split.connection.state.ThreadSafeProperty
import com.intellij.platform.split.connection.state.describeStateChange
import com.jetbrains.rd.platform.codeWithMe.util.launchAndJoinOnTerminationWithSoftCancellation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.adviseWithPrev
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import java.io.IOException
import java.nio.channels.ByteChannel
import java.nio.channels.SocketChannel
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.milliseconds

/**
 * The lifetime bounds both the state-change logging subscription and the background connect job,
 * and message becomes part of name.
 */
class SocketConnection(
  lifetime: Lifetime,
  message: String,
  private val socketChannel: SocketChannel,
) : SplitConnection {
  /**
   * The name is a decoded prefix followed by message, and it is prepended to every log line this
   * instance writes.
   */
  override val name: String =
    decodeString(1948617690 - (-4366).toChar().code, -1948617690 - -(-26761).toChar().code, 140696885089058L.toInt()) + message + ""

  /**
   * Only connectLoop sets this, to ConnectedState, ClosedState or ConnectionFailure, and each
   * change reaches subscribers such as the logger below.
   */
  override val connected: ThreadSafeProperty = ThreadSafeProperty()

  /**
   * Reads and writes go straight to the socket channel, so closing it in the termination handler
   * also ends I/O done through byteChannel.
   */
  override val byteChannel: ByteChannel = socketChannel

  init {
    val stringKey = 140696885089058L
    // A channel that is already closed fails construction with IllegalArgumentException before the
    // subscription or the job is set up.
    require(socketChannel.isOpen) {
      name + decodeString(1948617690 - (-4373).toChar().code, 1948617690 - (-25328).toChar().code, stringKey.toInt()) +
      javaClass.simpleName +
      decodeString(1948617690 - (-4372).toChar().code, 1948617690 - (-8659).toChar().code, stringKey.toInt())
    }

    // The subscription ends with lifetime and logs each transition together with the state it
    // replaced.
    connected.adviseWithPrev(lifetime) { oldState, newState ->
      connectionLogger.info(describeStateChange(oldState.asNullable, newState))
    }

    // The job runs connectLoop on Dispatchers.IO, and the close timeout from ConnectionTimeouts is
    // passed along with the termination handler.
    lifetime.launchAndJoinOnTerminationWithSoftCancellation(decodeString(1948617690 - (-4371).toChar().code,
                                                                         -1948486620 + -(-2094).toChar().code,
                                                                         stringKey.toInt()),
                                                            ConnectionTimeouts.closeTimeout().value(),
                                                            { job ->
                                                              job.cancel()
                                                              // The job is cancelled first, then the channel is
                                                              // closed if still open; closing turns isOpen false,
                                                              // which also ends the connect wait loop.
                                                              if (socketChannel.isOpen) {
                                                                val logger = connectionLogger
                                                                try {
                                                                  socketChannel.close()
                                                                }
                                                                catch (e: ProcessCanceledException) {
                                                                  // Cancellation of either kind is rethrown rather
                                                                  // than logged, so it keeps propagating out of the
                                                                  // handler.
                                                                  throw e
                                                                }
                                                                catch (e: CancellationException) {
                                                                  throw e
                                                                }
                                                                catch (e: Throwable) {
                                                                  // Any other failure while closing is only logged as
                                                                  // a warning, so termination carries on.
                                                                  logger.warn(null, e)
                                                                }
                                                              }
                                                            },
                                                            Dispatchers.IO) { connectLoop() }
  }

  /**
   * Returns normally after a failure or after the connection ends; the catch blocks below rethrow
   * only CancellationException, and not one raised during the finishConnect step.
   */
  internal suspend fun connectLoop() {
    val stringKey = 67289271510694L.toInt()
    // The 10 ms step is used while waiting for the connect and the 50 ms step while watching an
    // established connection.
    val retryDelay = 10.milliseconds
    val connectedCheckDelay = 50.milliseconds
    try {
      if (connectionLogger.isDebugEnabled) {
        connectionLogger.debug(name + decodeString(-18874080 - 6072, -18874080 - 21747, stringKey), null)
      }

      try {
        if (connectionLogger.isTraceEnabled) {
          connectionLogger.trace(name + decodeString(-18874080 - 6073, 18874080 + 5696, stringKey))
        }

        // runInterruptible runs the blocking finishConnect on this thread and turns coroutine
        // cancellation into a thread interrupt; SocketChannel is interruptible, so that interrupt
        // closes the channel.
        runInterruptible {
          socketChannel.finishConnect()
        }
      }
      catch (e: Throwable) {
        // Every throwable from finishConnect ends here, cancellation included, and is recorded as
        // ConnectionFailure before a normal return.
        connectionLogger.warn(name + decodeString(-18874080 - 6074, 18874080 + 480, stringKey), e)
        connected.set(ConnectionFailure(e))
        return
      }

      if (connectionLogger.isTraceEnabled) {
        connectionLogger.trace(name + decodeString(-18874080 - 6075, 18874080 + 15938, stringKey))
      }

      // Wait until the channel is connected, giving up once it gets closed
      while (!socketChannel.isConnected && socketChannel.isOpen) {
        // A non-blocking finishConnect can return before the connect completes; for example, a
        // connect that completes 35 ms later is seen after four 10 ms delays, about 40 ms.
        delay(retryDelay)
      }

      // The wait loop also stops when the channel gets closed, so a closed channel here means the
      // connect never completed.
      if (!socketChannel.isOpen) {
        if (connectionLogger.isTraceEnabled) {
          connectionLogger.trace(name + decodeString(-18874080 - 6076, 18874080 + 13808, stringKey))
        }
        connected.set(ConnectionFailure(IOException(decodeString(-18874080 - 6077, 18874080 + 5143, stringKey))))
        return
      }

      if (connectionLogger.isDebugEnabled) {
        connectionLogger.debug(name + decodeString(-18874080 - 6078, 18874080 + 6880, stringKey), null)
      }
      // This is the only place ConnectedState is set, and it happens only after isConnected was
      // observed true.
      connected.set(ConnectedState)
      if (connectionLogger.isDebugEnabled) {
        connectionLogger.debug(name + decodeString(-18874080 - 6079, 18874080 + 23403, stringKey), null)
      }

      // Poll the connection until it drops
      try {
        // The loop ends once isConnected turns false; delay throws when the coroutine is
        // cancelled, which the catch below handles.
        while (socketChannel.isConnected) {
          delay(connectedCheckDelay)
        }
      }
      catch (e: Throwable) {
        if (connectionLogger.isDebugEnabled) {
          connectionLogger.debug(name + decodeString(-18874080 - 6049, 18874080 + 19180, stringKey), null)
        }
        // ClosedState is set before rethrowing; a non-cancellation error then reaches the outer
        // catch, which replaces it with ConnectionFailure.
        connected.set(ClosedState)
        throw e
      }

      if (connectionLogger.isDebugEnabled) {
        connectionLogger.debug(name + decodeString(-18874080 - 6080, 18874080 + 17830, stringKey), null)
      }
      // A connection that stops being connected without an error ends in ClosedState, not in a
      // failure.
      connected.set(ClosedState)
      if (connectionLogger.isDebugEnabled) {
        connectionLogger.debug(name + decodeString(-18874080 - 6050, 18874080 + 12318, stringKey), null)
      }
    }
    catch (e: CancellationException) {
      if (connectionLogger.isDebugEnabled) {
        connectionLogger.debug(name + decodeString(-18874080 - 6051, -18874080 - 31916, stringKey), null)
      }
      throw e
    }
    catch (e: Throwable) {
      // Any other error is logged with its message, recorded as ConnectionFailure and not
      // rethrown.
      connectionLogger.warn(name + decodeString(-18874080 - 6052, -18874080 - 30918, stringKey) + e.message, e)
      connected.set(ConnectionFailure(e))
    }
  }

  companion object {
    /**
     * Parallel tables of 24 entries: encodedStrings is filled once in init, and decodedStrings
     * caches each entry after its first decodeString call.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    // Splits the encoded data into chunks and unmasks each chunk into the string table
    init {
      // The array has room for 24 entries across both passes; more chunks would overflow it.
      val strings = arrayOfNulls<String>(24)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 8
      // The position starts at -1 because the loop increments it first, and later that increment
      // skips the length character read at the end of a chunk.
      var position = -1
      var seed = 25
      var secondTable = false
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          // The mask cycles through seven values by character index and is combined with the pass
          // seed, so equal characters at different positions change differently.
          val mask = when (index % 7) {
            0 -> 121
            1 -> 118
            2 -> 41
            3 -> 102
            4 -> 119
            5 -> 112
            else -> 60
          }
          chars[index] = (chars[index].code xor (seed xor mask)).toChar()
          index++
        }
        // The do-while works on index 0 before checking the size, so every chunk needs at least
        // one character.
        while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          // When more data follows, the character at the current position gives the length of the
          // next chunk.
          chunkLength = data[position].code
          continue
        }
        // The loop runs two passes: it stops after the second data set, otherwise it restarts on
        // the second set with chunk length 7 and seed 119.
        if (secondTable) {
          break
        }
        data = ""
        length = data.length
        chunkLength = 7
        position = -1
        seed = 119
        secondTable = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(24)
    }

    // Lazily decodes and caches an entry of the string table
    private fun decodeString(first: Int, second: Int, key: Int): String {
      // The table index comes from first, key and a constant, cut to 16 bits; it must fall below
      // 24 and point to a filled entry, or the lookup throws.
      val index = (first xor key xor 0xffffcfc9.toInt()) and 0xffff
      // Each entry is decoded at most once and then served from decodedStrings.
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The low byte of the first encoded character selects a shift from a 256-value table, with
        // the last case falling to the else branch.
        val shift = when (chars[0].code and 0xff) {
          0 -> 133
          1 -> 94
          2 -> 102
          3 -> 199
          4 -> 31
          5 -> 145
          6 -> 56
          7 -> 96
          8 -> 85
          9 -> 170
          10 -> 242
          11 -> 137
          12 -> 120
          13 -> 189
          14 -> 86
          15 -> 164
          16 -> 254
          17 -> 123
          18 -> 248
          19 -> 47
          20 -> 59
          21 -> 77
          22 -> 188
          23 -> 179
          24 -> 99
          25 -> 194
          26 -> 144
          27 -> 93
          28 -> 14
          29 -> 7
          30 -> 224
          31 -> 149
          32 -> 43
          33 -> 251
          34 -> 68
          35 -> 244
          36 -> 40
          37 -> 104
          38 -> 74
          39 -> 132
          40 -> 185
          41 -> 126
          42 -> 37
          43 -> 89
          44 -> 255
          45 -> 46
          46 -> 209
          47 -> 131
          48 -> 175
          49 -> 71
          50 -> 187
          51 -> 121
          52 -> 213
          53 -> 225
          54 -> 60
          55 -> 64
          56 -> 16
          57 -> 193
          58 -> 205
          59 -> 107
          60 -> 117
          61 -> 195
          62 -> 218
          63 -> 221
          64 -> 3
          65 -> 231
          66 -> 174
          67 -> 147
          68 -> 12
          69 -> 148
          70 -> 10
          71 -> 190
          72 -> 5
          73 -> 143
          74 -> 122
          75 -> 45
          76 -> 69
          77 -> 57
          78 -> 125
          79 -> 118
          80 -> 39
          81 -> 177
          82 -> 239
          83 -> 54
          84 -> 34
          85 -> 160
          86 -> 27
          87 -> 66
          88 -> 115
          89 -> 166
          90 -> 26
          91 -> 235
          92 -> 230
          93 -> 238
          94 -> 216
          95 -> 204
          96 -> 183
          97 -> 155
          98 -> 18
          99 -> 114
          100 -> 136
          101 -> 237
          102 -> 130
          103 -> 180
          104 -> 207
          105 -> 127
          106 -> 70
          107 -> 202
          108 -> 134
          109 -> 234
          110 -> 41
          111 -> 109
          112 -> 247
          113 -> 55
          114 -> 222
          115 -> 97
          116 -> 172
          117 -> 21
          118 -> 146
          119 -> 215
          120 -> 81
          121 -> 13
          122 -> 73
          123 -> 95
          124 -> 151
          125 -> 208
          126 -> 223
          127 -> 61
          128 -> 227
          129 -> 76
          130 -> 111
          131 -> 191
          132 -> 241
          133 -> 169
          134 -> 53
          135 -> 87
          136 -> 92
          137 -> 108
          138 -> 210
          139 -> 25
          140 -> 83
          141 -> 42
          142 -> 22
          143 -> 171
          144 -> 23
          145 -> 19
          146 -> 116
          147 -> 152
          148 -> 201
          149 -> 32
          150 -> 139
          151 -> 29
          152 -> 44
          153 -> 84
          154 -> 252
          155 -> 28
          156 -> 228
          157 -> 124
          158 -> 142
          159 -> 176
          160 -> 82
          161 -> 211
          162 -> 219
          163 -> 243
          164 -> 91
          165 -> 212
          166 -> 75
          167 -> 36
          168 -> 184
          169 -> 11
          170 -> 128
          171 -> 15
          172 -> 198
          173 -> 2
          174 -> 38
          175 -> 98
          176 -> 8
          177 -> 159
          178 -> 173
          179 -> 100
          180 -> 157
          181 -> 192
          182 -> 200
          183 -> 33
          184 -> 9
          185 -> 162
          186 -> 30
          187 -> 229
          188 -> 20
          189 -> 168
          190 -> 90
          191 -> 63
          192 -> 150
          193 -> 197
          194 -> 35
          195 -> 217
          196 -> 101
          197 -> 119
          198 -> 48
          199 -> 249
          200 -> 51
          201 -> 156
          202 -> 58
          203 -> 50
          204 -> 250
          205 -> 112
          206 -> 140
          207 -> 163
          208 -> 182
          209 -> 153
          210 -> 106
          211 -> 49
          212 -> 167
          213 -> 154
          214 -> 236
          215 -> 105
          216 -> 88
          217 -> 220
          218 -> 24
          219 -> 232
          220 -> 138
          221 -> 245
          222 -> 178
          223 -> 17
          224 -> 72
          225 -> 80
          226 -> 141
          227 -> 52
          228 -> 246
          229 -> 161
          230 -> 110
          231 -> 4
          232 -> 165
          233 -> 113
          234 -> 6
          235 -> 135
          236 -> 203
          237 -> 186
          238 -> 206
          239 -> 158
          240 -> 181
          241 -> 240
          242 -> 0
          243 -> 253
          244 -> 129
          245 -> 78
          246 -> 1
          247 -> 67
          248 -> 62
          249 -> 79
          250 -> 196
          251 -> 226
          252 -> 233
          253 -> 103
          254 -> 214
          else -> 65
        }
        val mixed = second xor key
        // The shift is subtracted modulo 256; for example, a low byte of 10 with a shift of 30
        // gives -20, corrected to 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd-position key uses the second byte of mixed in the same way.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions each use their own running key, and each key is updated after
        // every character it decodes.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by three bits within a byte and mixed with the decoded
            // character; for example, key 1 rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded text is interned and cached, so later calls with the same index return the
        // same instance.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
