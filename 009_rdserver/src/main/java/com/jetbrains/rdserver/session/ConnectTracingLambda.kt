/*
 * Runs one traced attempt to start a transport connection and passes a successful result to a
 * ConnectionHost. invoke first records a zero-length marker span, then opens the main span and
 * runs ConnectAttemptLambda under a timeout inside a lifetime nested in the outer one. On timeout
 * it logs a warning; otherwise it hands the wire details to owner.handleConnection. Span names and
 * log text come from the companion object: its init unpacks masked chunks into an eight-slot
 * array, and decodeString unmasks one entry on first use and caches it.
 */
package com.jetbrains.rdserver.session

import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.common.config.timeouts.ConnectionTimeouts
import com.intellij.platform.split.connection.registry.TransportCreator
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import io.opentelemetry.api.trace.StatusCode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Holds everything one connection attempt needs. outerLifetime bounds both the attempt and the
 * connection that is handed on, and enabled is passed through unchanged to owner.handleConnection.
 */
internal class ConnectTracingLambda(
  private val outerLifetime: Lifetime,
  private val transportType: TransportType,
  private val endpoint: String,
  private val owner: ConnectionHost,
  private val enabled: Boolean,
  private val handler: TransportCreator,
) {
  /**
   * Suspends until the attempt finishes or times out. A timeout returns normally after logging, so
   * callers cannot tell it apart from success by the return alone. Every other failure propagates
   * to the caller.
   */
  suspend fun invoke(scope: CoroutineScope) {
    // toInt keeps only the low 32 bits of the long, and this value is the key passed to every
    // decodeString call below.
    val stringKey = 26735859639321L.toInt()
    val tracer = TelemetryManager.getTracer(RDCT)

    // The two computed arguments act as the slot and mix for decodeString; the slot argument alone
    // decides which cached entry is returned.
    val spanName = decodeString(-311815530 - -32670, -311815530 - -(-24778).toChar().code, stringKey)

    // This span is started and ended at once, so it marks the start of the attempt under a longer
    // name and carries no duration of its own.
    tracer.spanBuilder(spanName + decodeString(-311815530 - -32671, -311815530 - -(-6086).toChar().code, stringKey)).startSpan().end()

    val span = tracer.spanBuilder(spanName).startSpan()
    try {
      // The span is made current only inside use, so the scope closes before the catch and finally
      // blocks run and before span.end.
      span.makeCurrent().use {
        // The nested lifetime ends whenever outerLifetime ends, which ties the attempt to the
        // owner's lifetime.
        val attemptLifetime = outerLifetime.createNested()
        val timeout = ConnectionTimeouts.transportStart().value()
        // withTimeoutOrNull cancels the block when the time runs out and returns null instead of
        // throwing, so a timeout reaches the null check below rather than the catch blocks.
        val wireDetails = withTimeoutOrNull(timeout) {
          ConnectAttemptLambda(handler, attemptLifetime, null).invoke(this)
        }

        // The null branch returns before handleConnection. The span keeps its default status and
        // is still ended by finally.
        if (wireDetails == null) {
          ProtocolLogger.logger().warn(
            decodeString(-311815530 - -32666, 311815530 - (-17671).toChar().code, stringKey) + transportType + decodeString(-311815530 - -32667, 311815530 - 31082, stringKey) + endpoint + decodeString(-311815530 - -32668, 311815530 - (-16294).toChar().code, stringKey)
          )
          return
        }

        // outerLifetime, not attemptLifetime, is passed here, so the handled connection lives as
        // long as the outer lifetime.
        owner.handleConnection(outerLifetime, wireDetails, EdtScheduler, enabled)
      }
    }
    catch (e: CancellationException) {
      throw e
    }
    catch (e: Throwable) {
      // Any other failure marks the span as ERROR and is then rethrown unchanged.
      span.setStatus(StatusCode.ERROR)
      throw e
    }
    finally {
      // Runs on every path, including the early timeout return, so each main span is ended exactly
      // once.
      span.end()
    }
  }

  companion object {
    /**
     * Filled once by init, and indexed by decodeString.
     */
    private val encodedStrings: Array<String?>
    /**
     * A lazy cache with the same eight slots. No locking is used, so two callers may each decode
     * the same slot and store equal interned strings.
     */
    private val decodedStrings: Array<String?>

    // Splits the packed sources into length-prefixed chunks and unmasks each chunk.
    init {
      // All chunks from both passes share these eight slots, so more than eight chunks would
      // overflow the array.
      val strings = arrayOfNulls<String>(8)
      var count = 0
      var source = ""
      var sourceLength = "".length
      var chunkLength = 33
      var offset = -1
      var xorKey = 72
      var secondPass = false
      while (true) {
        // The increment skips the length character that precedes each chunk after the first. For
        // example, the first chunk covers offsets 0 to 32. The character at 33 gives the next
        // length L, and the next chunk then spans 34 to 34+L-1.
        offset++
        val chars = source.substring(offset, offset + chunkLength).toCharArray()
        var pos = 0
        do {
          // The mask repeats every seven characters and is combined with the pass's xorKey before
          // each character is flipped.
          val mask = when (pos % 7) {
            0 -> 49
            1 -> 28
            2 -> 11
            3 -> 74
            4 -> 96
            5 -> 93
            else -> 43
          }
          chars[pos] = (chars[pos].code xor (xorKey xor mask)).toChar()
          pos++
        } while (pos < chars.size)

        strings[count++] = String(chars).intern()
        offset += chunkLength
        // While characters remain, the one at the new offset is read as the next chunk's length.
        if (offset < sourceLength) {
          chunkLength = source[offset].code
          continue
        }
        // Only two passes run: the first ends by switching sources, and the second ends the loop.
        if (secondPass) {
          break
        }
        // Resets the cursor state so that the second source is read with its own first length and
        // key.
        source = ""
        sourceLength = "".length
        chunkLength = 20
        offset = -1
        xorKey = 60
        secondPass = true
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(8)
    }

    // Decodes and caches the string selected by the slot and key.
    private fun decodeString(slot: Int, mix: Int, key: Int): String {
      // Kotlin applies xor and and left to right, so the index is (slot xor key xor 13869) masked
      // to 16 bits. It must land in 0 to 7, or the array access throws.
      val index = slot xor key xor 13869 and '\uffff'.code
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val shift: Int
        // The low byte of the first stored character picks the shift; the entries cover 0 to 254,
        // and 255 falls to else.
        when (chars[0].code and 255) {
          0 -> shift = 193
          1 -> shift = 98
          2 -> shift = 91
          3 -> shift = 199
          4 -> shift = 202
          5 -> shift = 143
          6 -> shift = 119
          7 -> shift = 105
          8 -> shift = 97
          9 -> shift = 82
          10 -> shift = 224
          11 -> shift = 29
          12 -> shift = 33
          13 -> shift = 165
          14 -> shift = 34
          15 -> shift = 164
          16 -> shift = 157
          17 -> shift = 227
          18 -> shift = 173
          19 -> shift = 103
          20 -> shift = 204
          21 -> shift = 96
          22 -> shift = 129
          23 -> shift = 18
          24 -> shift = 195
          25 -> shift = 205
          26 -> shift = 30
          27 -> shift = 75
          28 -> shift = 121
          29 -> shift = 55
          30 -> shift = 169
          31 -> shift = 114
          32 -> shift = 78
          33 -> shift = 44
          34 -> shift = 90
          35 -> shift = 218
          36 -> shift = 187
          37 -> shift = 28
          38 -> shift = 109
          39 -> shift = 253
          40 -> shift = 40
          41 -> shift = 111
          42 -> shift = 113
          43 -> shift = 226
          44 -> shift = 58
          45 -> shift = 179
          46 -> shift = 188
          47 -> shift = 22
          48 -> shift = 216
          49 -> shift = 177
          50 -> shift = 221
          51 -> shift = 145
          52 -> shift = 68
          53 -> shift = 74
          54 -> shift = 198
          55 -> shift = 141
          56 -> shift = 214
          57 -> shift = 238
          58 -> shift = 250
          59 -> shift = 60
          60 -> shift = 17
          61 -> shift = 92
          62 -> shift = 207
          63 -> shift = 151
          64 -> shift = 255
          65 -> shift = 154
          66 -> shift = 210
          67 -> shift = 49
          68 -> shift = 146
          69 -> shift = 79
          70 -> shift = 11
          71 -> shift = 231
          72 -> shift = 124
          73 -> shift = 148
          74 -> shift = 247
          75 -> shift = 89
          76 -> shift = 201
          77 -> shift = 51
          78 -> shift = 243
          79 -> shift = 162
          80 -> shift = 137
          81 -> shift = 249
          82 -> shift = 131
          83 -> shift = 59
          84 -> shift = 102
          85 -> shift = 170
          86 -> shift = 189
          87 -> shift = 5
          88 -> shift = 42
          89 -> shift = 26
          90 -> shift = 132
          91 -> shift = 120
          92 -> shift = 192
          93 -> shift = 245
          94 -> shift = 130
          95 -> shift = 107
          96 -> shift = 212
          97 -> shift = 53
          98 -> shift = 16
          99 -> shift = 23
          100 -> shift = 3
          101 -> shift = 136
          102 -> shift = 71
          103 -> shift = 62
          104 -> shift = 175
          105 -> shift = 76
          106 -> shift = 64
          107 -> shift = 217
          108 -> shift = 6
          109 -> shift = 135
          110 -> shift = 144
          111 -> shift = 244
          112 -> shift = 128
          113 -> shift = 95
          114 -> shift = 123
          115 -> shift = 194
          116 -> shift = 57
          117 -> shift = 254
          118 -> shift = 117
          119 -> shift = 1
          120 -> shift = 191
          121 -> shift = 252
          122 -> shift = 127
          123 -> shift = 70
          124 -> shift = 19
          125 -> shift = 147
          126 -> shift = 115
          127 -> shift = 209
          128 -> shift = 77
          129 -> shift = 48
          130 -> shift = 246
          131 -> shift = 241
          132 -> shift = 156
          133 -> shift = 65
          134 -> shift = 0
          135 -> shift = 25
          136 -> shift = 139
          137 -> shift = 155
          138 -> shift = 116
          139 -> shift = 181
          140 -> shift = 163
          141 -> shift = 41
          142 -> shift = 239
          143 -> shift = 215
          144 -> shift = 152
          145 -> shift = 81
          146 -> shift = 237
          147 -> shift = 24
          148 -> shift = 196
          149 -> shift = 108
          150 -> shift = 220
          151 -> shift = 106
          152 -> shift = 88
          153 -> shift = 235
          154 -> shift = 21
          155 -> shift = 233
          156 -> shift = 9
          157 -> shift = 182
          158 -> shift = 63
          159 -> shift = 180
          160 -> shift = 73
          161 -> shift = 4
          162 -> shift = 12
          163 -> shift = 100
          164 -> shift = 47
          165 -> shift = 186
          166 -> shift = 178
          167 -> shift = 134
          168 -> shift = 8
          169 -> shift = 242
          170 -> shift = 66
          171 -> shift = 248
          172 -> shift = 36
          173 -> shift = 46
          174 -> shift = 230
          175 -> shift = 150
          176 -> shift = 213
          177 -> shift = 86
          178 -> shift = 104
          179 -> shift = 112
          180 -> shift = 184
          181 -> shift = 126
          182 -> shift = 176
          183 -> shift = 83
          184 -> shift = 118
          185 -> shift = 236
          186 -> shift = 158
          187 -> shift = 15
          188 -> shift = 38
          189 -> shift = 149
          190 -> shift = 69
          191 -> shift = 140
          192 -> shift = 168
          193 -> shift = 142
          194 -> shift = 93
          195 -> shift = 35
          196 -> shift = 225
          197 -> shift = 7
          198 -> shift = 160
          199 -> shift = 208
          200 -> shift = 99
          201 -> shift = 174
          202 -> shift = 222
          203 -> shift = 94
          204 -> shift = 172
          205 -> shift = 32
          206 -> shift = 219
          207 -> shift = 122
          208 -> shift = 206
          209 -> shift = 240
          210 -> shift = 229
          211 -> shift = 133
          212 -> shift = 13
          213 -> shift = 31
          214 -> shift = 183
          215 -> shift = 56
          216 -> shift = 203
          217 -> shift = 171
          218 -> shift = 153
          219 -> shift = 138
          220 -> shift = 190
          221 -> shift = 50
          222 -> shift = 20
          223 -> shift = 232
          224 -> shift = 61
          225 -> shift = 39
          226 -> shift = 211
          227 -> shift = 197
          228 -> shift = 234
          229 -> shift = 110
          230 -> shift = 87
          231 -> shift = 185
          232 -> shift = 37
          233 -> shift = 85
          234 -> shift = 84
          235 -> shift = 14
          236 -> shift = 80
          237 -> shift = 161
          238 -> shift = 166
          239 -> shift = 159
          240 -> shift = 54
          241 -> shift = 72
          242 -> shift = 10
          243 -> shift = 43
          244 -> shift = 200
          245 -> shift = 27
          246 -> shift = 101
          247 -> shift = 167
          248 -> shift = 223
          249 -> shift = 2
          250 -> shift = 52
          251 -> shift = 125
          252 -> shift = 228
          253 -> shift = 251
          254 -> shift = 67
          else -> shift = 45
        }

        // The low byte of mix xor key seeds even positions, and bits 8 to 15 seed odd positions.
        // Both have the same shift subtracted.
        val combined = mix xor key
        var evenKey = (combined and 255) - shift
        // Wraps the difference back into 0 to 255. For example, a low byte of 10 with a shift of
        // 30 gives -20, which becomes 236.
        if (evenKey < 0) {
          evenKey += 256
        }

        var oddKey = ((combined and 65535) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }

        // Each key is updated after every use: it is rotated right by 3 within 8 bits and XORed
        // with the character just decoded. For example, key 1 rotates to 32, and decoding 'A' (65)
        // gives the next key 32 xor 65 = 97. Each output therefore depends on all earlier
        // characters in the same parity.
        for (pos in chars.indices) {
          if (pos % 2 == 0) {
            chars[pos] = (chars[pos].code xor evenKey).toChar()
            evenKey = ((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code and 255
          } else {
            chars[pos] = (chars[pos].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code and 255
          }
        }

        // The cache is keyed only by index, so later calls for this slot return this string
        // whatever mix they pass.
        decodedStrings[index] = String(chars).intern()
      }

      return decodedStrings[index]!!
    }

  }
}
