/*
 * Handles a stream of connection events. A new-link event either passes the link to a tracking
 * process that is still running or starts a fresh connection attempt. A disconnect event cancels
 * the tracked process and waits for it to finish. The last link and the current process live in
 * two mutable references, so each emit call sees the changes made by earlier ones. Only a
 * ClientSession result starts a tracker coroutine, which reads its link from a state flow; the
 * other connect results log and terminate the loop. Log text comes from an encoded table in the
 * companion, decoded on first use and then cached.
 */
package com.jetbrains.thinclient.link

import com.intellij.platform.split.connection.v.GuestConnectionManager
import com.jetbrains.thinclient.session.ClientConnection
import com.jetbrains.thinclient.session.ConnectionService
import com.jetbrains.thinclient.session.client.ClientConnections
import com.jetbrains.thinclient.session2.ConnectedResult
import com.jetbrains.thinclient.session2.FailureResult
import com.jetbrains.thinclient.session2.VersionMismatchResult
import com.jetbrains.thinclient.session2.ClientSession
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancelAndJoin
import kotlin.jvm.internal.Ref
import java.net.URI

/**
 * Both Ref holders are written here and outlive a single emit call, so the last link and the
 * current process carry over from one event to the next.
 */
internal class ConnectionTrackerCollector(
  private val lastConnection: Ref.ObjectRef<LinkConnectionLoop.ConnectionProcess?>,
  private val lastLink: Ref.ObjectRef<URI?>,
  private val linkConnectionLoop: LinkConnectionLoop,
  private val scope: CoroutineScope
) : FlowCollector<Event> {
  override suspend fun emit(request: Event) {
    // Each decode call receives this key narrowed by toInt, so only its low 32 bits take part.
    val stringKey = 130968696426497L
    when (request) {
      is LinkConnectionLoop.NewConnection -> {
        val link = request.url
        // The connected flag is cleared only when the link differs from the one last seen, so
        // repeating the same link leaves it untouched.
        if (lastLink.element != link) {
          GuestConnectionManager.getInstance().updateConnected(false)
          lastLink.element = link
        }

        val process = lastConnection.element
        // A live job means the tracker is still running, so the new link is handed over without
        // reconnecting. A finished or absent process falls through to a fresh connect.
        if (process != null && process.job.isActive) {
          val currentLink = process.urlFlow.value.uri
          LinkConnectionLoop.logger.info(decode(-2036303520 - -32404, 2036303520 - 29997, stringKey.toInt()) + currentLink +
                                         decode(-2036303520 - -32407, 2036303520 - 31310, stringKey.toInt()) + link)
          // Writing a new value to the state flow is how the running tracker learns of the link; a
          // StateFlow ignores a value equal to its current one.
          process.urlFlow.value = ClientConnection(link)
        }
        else {
          val args = ConnectionFlowArguments(linkConnectionLoop.userName, link)
          val connectionResult = ConnectionService.connect(args)

          // This when is a statement with no else branch, so a result of any other type does
          // nothing and changes no state.
          when (connectionResult) {
            is ConnectedResult -> {
              val sessionResult = ClientConnections.getInstance().connection().v()
              LinkConnectionLoop.logger.info(decode(-2036303520 - -32406, -2036303520 - -32091, stringKey.toInt()) + sessionResult)
              // Connected, failure and version-mismatch results all end the loop here; only a
              // ClientSession keeps it alive.
              linkConnectionLoop.terminate()
            }

            is FailureResult -> {
              LinkConnectionLoop.logger.error(decode(-2036303520 - -32401, -2036303520 - -29618, stringKey.toInt()) + link)
              linkConnectionLoop.terminate()
            }

            is VersionMismatchResult -> {
              LinkConnectionLoop.logger.error(decode(-2036303520 - -32400, -2036303520 - -19674, stringKey.toInt()) + connectionResult.clientBuild +
                                              decode(-2036303520 - -32403, -2036303520 - -26848, stringKey.toInt()) + connectionResult.serverBuild)
              linkConnectionLoop.terminate()
            }

            is ClientSession -> {
              LinkConnectionLoop.logger.info(decode(-2036303520 - -32402, -2036303520 - -26274, stringKey.toInt()))
              // The flow is created before the launch so that the stored ConnectionProcess and the
              // tracker coroutine share one instance, which later NewConnection events write to.
              val connectionFlow = MutableStateFlow(ClientConnection(link))
              // This replaces the stored process, which at this point is either null or has an
              // inactive job.
              lastConnection.element = LinkConnectionLoop.ConnectionProcess(
                urlFlow = connectionFlow,
                job = scope.launch(CoroutineName(decode(-2036303520 - -32413, -2036303520 - -11493, stringKey.toInt()))) {
                  connectionTrackerJob(linkConnectionLoop, connectionFlow, connectionResult)
                }
              )
            }
          }
        }
      }

      is LinkConnectionLoop.Disconnect -> {
        LinkConnectionLoop.logger.info(decode(-2036303520 - -32405, 2036303520 - (-31346).toChar().code, stringKey.toInt()))
        // cancelAndJoin suspends until the tracker has ended, so the reference is cleared only
        // after the job is gone; the safe calls skip this when no process is stored.
        lastConnection.element?.job?.cancelAndJoin()
        lastConnection.element = null
      }
    }
  }

  /**
   * Two parallel ten-slot arrays: init fills encodedStrings once, and decode fills decodedStrings
   * lazily, slot by slot.
   */
  private companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(10)
      val count = unpack(strings, 0, "", '6'.code, 80)
      // The second unpack starts at the count returned by the first, so both packed inputs land in
      // the same table without overlap.
      unpack(strings, count, "", '\u000f'.code, 12)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(10)
    }

    // Splits a packed table into its entries; each entry after the first is preceded by its length
    private fun unpack(target: Array<String?>, start: Int, packed: String, firstLength: Int, mask: Int): Int {
      var count = start
      // Position starts at -1 because the loop increments it before each entry, which also steps
      // over the length character in front of every later entry.
      var position = -1
      var length = firstLength
      val packedLength = packed.length
      while (true) {
        position++
        val chars = packed.substring(position, position + length).toCharArray()
        var index = 0
        do {
          // Each character is XORed with the call's mask combined with a key that repeats every
          // seven characters, taken from charMask by index mod 7.
          chars[index] = (chars[index].code xor (mask xor charMask(index % 7))).toChar()
          index++
        } while (index < chars.size)
        target[count++] = String(chars).intern()
        position += length
        // When the read position reaches the end of the packed text, the next free slot is
        // returned so that a later call can continue from it.
        if (position >= packedLength) {
          return count
        }
        length = packed[position].code
      }
    }

    private fun charMask(position: Int): Int = when (position) {
      0 -> 66
      1 -> 50
      2 -> 56
      3 -> 25
      4 -> 91
      5 -> 45
      else -> 99
    }

    // Decodes one entry of the table on first use and caches it
    fun decode(selector: Int, seed: Int, key: Int): String {
      // The slot comes from selector, key and a constant, masked to 16 bits; it must land in 0..9
      // to index the arrays.
      val slot = (selector xor key xor 0x67f4) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded character selects an offset, which is subtracted from
        // each of the two low bytes of seed xor key.
        val offset = byteOffset(chars[0].code and 0xff)
        val mixed = seed xor key
        var even = (mixed and 0xff) - offset
        // Negative results wrap into 0..255; for example, a low byte of 5 with offset 26 gives
        // -21, which becomes 235.
        if (even < 0) {
          even += 256
        }
        var odd = ((mixed and 0xffff) ushr 8) - offset
        if (odd < 0) {
          odd += 256
        }
        for (index in chars.indices) {
          val current = chars[index]
          // Even and odd positions use separate running keys. After each step the key is rotated
          // right by 3 within 8 bits and XORed with the decoded character, so each output depends
          // on the earlier characters of the same parity.
          if (index % 2 == 0) {
            chars[index] = (current.code xor even).toChar()
            even = (((even ushr 3) or (even shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (current.code xor odd).toChar()
            odd = (((odd ushr 3) or (odd shl 5)) xor chars[index].code) and 0xff
          }
        }
        // The decoded string is cached, so later calls for the same slot return it without
        // decoding again.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }

    /**
     * The argument is masked to one byte before the call, so the else branch serves only the value
     * 255.
     */
    private fun byteOffset(value: Int): Int = when (value) {
      0 -> 26; 1 -> 131; 2 -> 95; 3 -> 16; 4 -> 165; 5 -> 253; 6 -> 210; 7 -> 3
      8 -> 168; 9 -> 128; 10 -> 23; 11 -> 63; 12 -> 33; 13 -> 244; 14 -> 205; 15 -> 58
      16 -> 163; 17 -> 61; 18 -> 199; 19 -> 111; 20 -> 151; 21 -> 241; 22 -> 43; 23 -> 62
      24 -> 189; 25 -> 41; 26 -> 237; 27 -> 86; 28 -> 135; 29 -> 129; 30 -> 247; 31 -> 103
      32 -> 10; 33 -> 94; 34 -> 76; 35 -> 150; 36 -> 57; 37 -> 214; 38 -> 148; 39 -> 187
      40 -> 17; 41 -> 34; 42 -> 248; 43 -> 11; 44 -> 220; 45 -> 194; 46 -> 207; 47 -> 82
      48 -> 197; 49 -> 162; 50 -> 146; 51 -> 202; 52 -> 142; 53 -> 246; 54 -> 221; 55 -> 75
      56 -> 208; 57 -> 71; 58 -> 2; 59 -> 200; 60 -> 69; 61 -> 83; 62 -> 42; 63 -> 180
      64 -> 183; 65 -> 127; 66 -> 178; 67 -> 174; 68 -> 219; 69 -> 80; 70 -> 88; 71 -> 36
      72 -> 18; 73 -> 102; 74 -> 53; 75 -> 47; 76 -> 172; 77 -> 32; 78 -> 195; 79 -> 64
      80 -> 177; 81 -> 70; 82 -> 159; 83 -> 170; 84 -> 171; 85 -> 27; 86 -> 152; 87 -> 190
      88 -> 56; 89 -> 55; 90 -> 29; 91 -> 90; 92 -> 231; 93 -> 126; 94 -> 230; 95 -> 1
      96 -> 116; 97 -> 24; 98 -> 155; 99 -> 250; 100 -> 52; 101 -> 45; 102 -> 238; 103 -> 140
      104 -> 104; 105 -> 164; 106 -> 13; 107 -> 211; 108 -> 236; 109 -> 222; 110 -> 84; 111 -> 22
      112 -> 8; 113 -> 97; 114 -> 21; 115 -> 133; 116 -> 224; 117 -> 44; 118 -> 156; 119 -> 217
      120 -> 100; 121 -> 92; 122 -> 7; 123 -> 254; 124 -> 48; 125 -> 106; 126 -> 28; 127 -> 101
      128 -> 175; 129 -> 188; 130 -> 120; 131 -> 161; 132 -> 25; 133 -> 91; 134 -> 204; 135 -> 112
      136 -> 118; 137 -> 144; 138 -> 15; 139 -> 138; 140 -> 206; 141 -> 157; 142 -> 59; 143 -> 30
      144 -> 228; 145 -> 229; 146 -> 154; 147 -> 145; 148 -> 182; 149 -> 9; 150 -> 149; 151 -> 105
      152 -> 124; 153 -> 191; 154 -> 218; 155 -> 108; 156 -> 179; 157 -> 20; 158 -> 50; 159 -> 109
      160 -> 143; 161 -> 39; 162 -> 73; 163 -> 4; 164 -> 6; 165 -> 51; 166 -> 240; 167 -> 243
      168 -> 79; 169 -> 74; 170 -> 60; 171 -> 186; 172 -> 235; 173 -> 132; 174 -> 213; 175 -> 85
      176 -> 216; 177 -> 252; 178 -> 38; 179 -> 19; 180 -> 185; 181 -> 167; 182 -> 249; 183 -> 68
      184 -> 89; 185 -> 121; 186 -> 173; 187 -> 113; 188 -> 117; 189 -> 122; 190 -> 67; 191 -> 215
      192 -> 160; 193 -> 184; 194 -> 40; 195 -> 54; 196 -> 12; 197 -> 81; 198 -> 31; 199 -> 232
      200 -> 93; 201 -> 233; 202 -> 209; 203 -> 139; 204 -> 227; 205 -> 141; 206 -> 234; 207 -> 37
      208 -> 87; 209 -> 225; 210 -> 153; 211 -> 5; 212 -> 166; 213 -> 239; 214 -> 14; 215 -> 99
      216 -> 114; 217 -> 212; 218 -> 147; 219 -> 196; 220 -> 35; 221 -> 192; 222 -> 198; 223 -> 136
      224 -> 0; 225 -> 201; 226 -> 78; 227 -> 242; 228 -> 72; 229 -> 123; 230 -> 251; 231 -> 98
      232 -> 223; 233 -> 77; 234 -> 245; 235 -> 49; 236 -> 226; 237 -> 181; 238 -> 134; 239 -> 107
      240 -> 96; 241 -> 176; 242 -> 193; 243 -> 65; 244 -> 137; 245 -> 158; 246 -> 46; 247 -> 203
      248 -> 255; 249 -> 66; 250 -> 115; 251 -> 125; 252 -> 119; 253 -> 169; 254 -> 110
      else -> 130
    }
  }
}
