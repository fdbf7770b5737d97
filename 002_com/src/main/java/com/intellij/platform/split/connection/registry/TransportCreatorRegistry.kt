/*
 * Races all registered transport creators in parallel and returns the first connection that
 * answers with a ready frame within a timeout. Creators sit in a concurrent list, and start
 * launches one coroutine per creator; all of them share one CompletableFuture and one finish
 * counter. The first creator whose connection passes checkTransportInfo completes the future and
 * is sent a connection frame; every other connection is closed. If every creator finishes without
 * success, the future fails, and the caller's wait is bounded by the transport start timeout. Log
 * text comes from a string table that the companion init fills once and decode decodes lazily and
 * caches.
 */
package com.intellij.platform.split.connection.registry

import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.common.config.timeouts.ConnectionTimeouts
import com.intellij.platform.split.connection.common.coroutines.ConnectionCoroutines
import com.intellij.platform.split.connection.transport.channel.frame.FrameCodec
import com.intellij.platform.split.connection.transport.channel.frame.ReadyFrame
import com.intellij.platform.split.connection.transport.creation.errors.TransportStartException
import com.intellij.util.containers.ConcurrentList
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

internal class TransportCreatorRegistry(private val lifetime: Lifetime) : TransportCreatorHolder {
  private val creators: ConcurrentList<TransportCreator> = ContainerUtil.createConcurrentList()

  /**
   * Returns a snapshot copy, so callers iterating it are unaffected by creators added
   * concurrently.
   */
  override fun getCreators(): List<TransportCreator> = creators.toList()

  override fun addCreator(creator: TransportCreator) {
    creators.add(creator)
  }

  /**
   * The parameter shadows the field, so this iterates the argument and routes each element through
   * addCreator into the field.
   */
  override fun addCreators(creators: List<TransportCreator>) {
    creators.forEach(::addCreator)
  }

  override fun getCreatorsByType(transportType: TransportType): List<TransportCreator> = creators.filter { it.type == transportType }

  /**
   * startedCount lives in the companion object, so this counts start calls across every registry
   * instance in the process, not just this one.
   */
  fun getStartedCount(): Int {
    return startedCount.get()
  }

  override suspend fun start(lifetime: Lifetime): TransportInfo {
    val key = 77437710849784L.toInt()
    RegistryLogger.logger().info(decode(-549487926, 549487530, key) + creators.size)

    // An empty registry fails at once, before any future is created or startedCount is
    // incremented.
    if (creators.isEmpty()) throw TransportStartException(decode(-549487927, -549495917, key))

    val result = CompletableFuture<TransportInfo>()
    val registryLifetime = this.lifetime.createNested()
    // getAndIncrement hands out ids starting at 0, so the first start in the process is tagged
    // with id 0.
    val startId = startedCount.getAndIncrement()
    val startTag = decode(-549487928, 549499883, key) + startId
    // This hooks the caller's lifetime, not the registry's, and only logs when that lifetime ends.
    lifetime.onTermination {
      val terminationKey = 66774417626012L.toInt()
      RegistryLogger.logger().debug { startTag + decode(561086397, -561072411, terminationKey) }
    }

    val completedCount = AtomicInteger(0)
    // Iterates a snapshot, so creators added while start is running are not launched for this
    // start.
    creators.toList().forEach { transportCreator ->
      val creatorLogMessage = decode(-549487929, 549503750, key) + transportCreator.type.stringId +
                              decode(-549487930, 549510498, key) + startId
      RegistryLogger.logger().debug { creatorLogMessage + decode(-549487931, 549498621, key) + transportCreator.name }

      // Fails the start once every creator has finished without a connection
      fun onCreatorFinished() {
        val finishKey = 98730940733791L.toInt()
        RegistryLogger.logger().debug { creatorLogMessage + decode(-1767459457, 1767463388, finishKey) + transportCreator.name }
        // Each finish, successful or not, bumps the shared counter; only the finish that brings it
        // to the creator count tries to fail the future. With three creators where the first wins,
        // the third finish calls completeExceptionally, which has no effect on an already
        // completed future.
        val finished = completedCount.incrementAndGet()
        registryLifetime.terminate(true)
        if (finished != creators.size) return
        result.completeExceptionally(TransportStartException(
          startTag + decode(-1767459472, 1767467067, finishKey) + creators.size +
          decode(-1767459471, 1767448178, finishKey) + startId +
          decode(-1767459470, 1767450371, finishKey)))
      }

      ConnectionCoroutines.instance().coroutineScope().launch(ConnectionCoroutines.launchContext()) {
        try {
          val info = transportCreator()
          // complete is reached only when the ready check passes, and it returns false if another
          // creator already won or start cancelled the future after its timeout.
          if (checkTransportInfo(creatorLogMessage, info) && result.complete(info)) {
            logTransportInfo(creatorLogMessage, info)
          }
          else {
            // not ready, beaten by another creator or too late: nobody takes this connection
            info.connection.close()
          }
        }
        finally {
          // Running in finally makes every creator count as finished even when it or the ready
          // check throws, so the all-failed case can still be detected.
          onCreatorFinished()
        }
      }
    }

    // Timed-out path: cancel(false) succeeds only if no creator has completed the future yet, and
    // then start throws. If cancel fails, the future was completed in the meantime, so await
    // returns the winner or rethrows its failure.
    val transportStartTimeout = ConnectionTimeouts.transportStart().value()
    RegistryLogger.logger().info(startTag + decode(-549487932, 549510453, key) + transportStartTimeout +
                                 decode(-549487933, 549512192, key))
    // once timed out, the result is cancelled so that a transport ready too late is closed by its creator
    val info = withTimeoutOrNull(transportStartTimeout) { result.await() }
               ?: if (result.cancel(false)) throw IllegalStateException(decode(-549487934, 549515495, key) + transportStartTimeout)
               else result.await()
    // Reached with the winning transport; a failure completed before the timeout is rethrown by
    // await instead.
    RegistryLogger.logger().info(startTag + decode(-549487935, -549491261, key) + info.name)
    return info
  }

  /**
   * Called only for the winning connection, after it has reported ready; the connection frame
   * carries its transportId.
   */
  private fun logTransportInfo(
    creatorLogMessage: String,
    info: TransportInfo,
  ) {
    val key = 39379209549764L.toInt()
    RegistryLogger.logger().info(creatorLogMessage + decode(-1345594397, 1345603159, key) + info.name)
    val frame = FrameCodec.createConnectionFrame(info.transportId)
    info.connection.send(frame)
  }

  /**
   * Reads exactly one frame. Returns false when no frame arrives within the ready-frame timeout or
   * the frame is not a ReadyFrame, otherwise returns the frame's own readiness.
   */
  private suspend fun checkTransportInfo(
    creatorLogMessage: String,
    info: TransportInfo,
  ): Boolean {
    val key = 65439483841874L.toInt()
    val readyFrameTimeout = ConnectionTimeouts.readyFrame().value()
    RegistryLogger.logger().info(creatorLogMessage + decode(1362125172, -1362108617, key) + info.name +
                                 decode(1362125175, -1362128640, key) + readyFrameTimeout)
    val frame = withTimeoutOrNull(readyFrameTimeout) { info.connection.receive() }
    if (frame == null) {
      RegistryLogger.logger().debug { creatorLogMessage + decode(1362125174, 1362124525, key) + readyFrameTimeout }
      return false
    }
    if (frame !is ReadyFrame) {
      RegistryLogger.logger().warn(creatorLogMessage + decode(1362125169, -1362105327, key) + frame)
      return false
    }
    return frame.isReady()
  }

  /**
   * Shared by all instances: the encoded table, its lazily filled decoded counterpart and the
   * process-wide start counter.
   */
  companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>
    private val startedCount: AtomicInteger

    // Fills the string table from two encoded blobs made of length-prefixed chunks
    init {
      // The table holds 27 entries; decode indexes into it, so the chunks produced here must fill
      // those slots.
      val strings = arrayOfNulls<String>(27)
      var count = 0
      var blob = ""
      var firstBlob = true
      var blobKey = 67
      var position = 0
      var chunkLength = 21
      while (true) {
        val chars = blob.substring(position, position + chunkLength).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 52
            1 -> 74
            2 -> 88
            3 -> 28
            4 -> 46
            5 -> 107
            else -> 73
          }
          // Each char is XORed with blobKey XOR a mask that cycles by index mod 7. For index 9, 9
          // % 7 = 2 selects 88, and with blobKey 67 the char is XORed with 67 xor 88 = 27.
          chars[index] = (chars[index].code xor (blobKey xor mask)).toChar()
          index++
        }
        while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += chunkLength
        // After each chunk, the char that follows gives the next chunk's length as its code and is
        // skipped over.
        if (position < blob.length) {
          chunkLength = blob[position].code
          position++
        }
        else if (firstBlob) {
          blob = ""
          firstBlob = false
          blobKey = 48
          position = 0
          chunkLength = 21
        }
        else {
          break
        }
      }
      encodedStrings = strings
      decodedStrings = arrayOfNulls(27)
      startedCount = AtomicInteger(0)
    }

    // Decodes the table entry selected by the arguments and caches the result
    private fun decode(first: Int, second: Int, key: Int): String {
      // Only the low 16 bits of first XOR key XOR 0x2c37 are used as the index, and that value
      // must fall within 0..26 or the array access throws.
      val index = (first xor key xor 0x2c37) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The offset comes from the low byte of the entry's first char; codes 0 to 254 are listed,
        // and any other value uses 244.
        val offset = when (chars[0].code and 0xff) {
          0 -> 185; 1 -> 168; 2 -> 180; 3 -> 82; 4 -> 125; 5 -> 119; 6 -> 209; 7 -> 43
          8 -> 196; 9 -> 198; 10 -> 249; 11 -> 156; 12 -> 212; 13 -> 190; 14 -> 35; 15 -> 114
          16 -> 217; 17 -> 182; 18 -> 113; 19 -> 79; 20 -> 70; 21 -> 118; 22 -> 111; 23 -> 85
          24 -> 252; 25 -> 255; 26 -> 232; 27 -> 52; 28 -> 104; 29 -> 184; 30 -> 253; 31 -> 21
          32 -> 128; 33 -> 56; 34 -> 147; 35 -> 124; 36 -> 120; 37 -> 229; 38 -> 100; 39 -> 55
          40 -> 72; 41 -> 154; 42 -> 69; 43 -> 49; 44 -> 6; 45 -> 131; 46 -> 183; 47 -> 123
          48 -> 149; 49 -> 89; 50 -> 60; 51 -> 53; 52 -> 4; 53 -> 230; 54 -> 80; 55 -> 227
          56 -> 11; 57 -> 221; 58 -> 27; 59 -> 127; 60 -> 153; 61 -> 155; 62 -> 245; 63 -> 39
          64 -> 151; 65 -> 7; 66 -> 17; 67 -> 112; 68 -> 142; 69 -> 40; 70 -> 8; 71 -> 235
          72 -> 54; 73 -> 115; 74 -> 219; 75 -> 138; 76 -> 1; 77 -> 34; 78 -> 81; 79 -> 71
          80 -> 105; 81 -> 50; 82 -> 239; 83 -> 208; 84 -> 213; 85 -> 171; 86 -> 158; 87 -> 101
          88 -> 181; 89 -> 47; 90 -> 33; 91 -> 23; 92 -> 91; 93 -> 14; 94 -> 220; 95 -> 164
          96 -> 46; 97 -> 228; 98 -> 137; 99 -> 0; 100 -> 247; 101 -> 96; 102 -> 186; 103 -> 88
          104 -> 172; 105 -> 175; 106 -> 248; 107 -> 143; 108 -> 18; 109 -> 161; 110 -> 223; 111 -> 206
          112 -> 3; 113 -> 238; 114 -> 41; 115 -> 215; 116 -> 63; 117 -> 68; 118 -> 15; 119 -> 51
          120 -> 191; 121 -> 64; 122 -> 174; 123 -> 31; 124 -> 195; 125 -> 134; 126 -> 251; 127 -> 170
          128 -> 45; 129 -> 74; 130 -> 160; 131 -> 224; 132 -> 192; 133 -> 169; 134 -> 86; 135 -> 38
          136 -> 48; 137 -> 121; 138 -> 218; 139 -> 16; 140 -> 233; 141 -> 67; 142 -> 246; 143 -> 5
          144 -> 150; 145 -> 135; 146 -> 187; 147 -> 132; 148 -> 87; 149 -> 176; 150 -> 146; 151 -> 97
          152 -> 211; 153 -> 234; 154 -> 145; 155 -> 167; 156 -> 189; 157 -> 144; 158 -> 20; 159 -> 173
          160 -> 122; 161 -> 130; 162 -> 136; 163 -> 199; 164 -> 166; 165 -> 148; 166 -> 13; 167 -> 200
          168 -> 117; 169 -> 66; 170 -> 84; 171 -> 139; 172 -> 22; 173 -> 194; 174 -> 110; 175 -> 254
          176 -> 179; 177 -> 83; 178 -> 62; 179 -> 177; 180 -> 93; 181 -> 214; 182 -> 24; 183 -> 133
          184 -> 162; 185 -> 108; 186 -> 44; 187 -> 26; 188 -> 207; 189 -> 99; 190 -> 59; 191 -> 129
          192 -> 12; 193 -> 116; 194 -> 61; 195 -> 19; 196 -> 226; 197 -> 57; 198 -> 231; 199 -> 165
          200 -> 92; 201 -> 240; 202 -> 152; 203 -> 32; 204 -> 78; 205 -> 25; 206 -> 37; 207 -> 29
          208 -> 90; 209 -> 188; 210 -> 42; 211 -> 159; 212 -> 107; 213 -> 202; 214 -> 28; 215 -> 2
          216 -> 98; 217 -> 103; 218 -> 197; 219 -> 9; 220 -> 10; 221 -> 210; 222 -> 73; 223 -> 222
          224 -> 225; 225 -> 201; 226 -> 141; 227 -> 163; 228 -> 216; 229 -> 75; 230 -> 77; 231 -> 205
          232 -> 36; 233 -> 157; 234 -> 65; 235 -> 95; 236 -> 94; 237 -> 102; 238 -> 58; 239 -> 140
          240 -> 76; 241 -> 250; 242 -> 241; 243 -> 242; 244 -> 178; 245 -> 204; 246 -> 126; 247 -> 236
          248 -> 243; 249 -> 30; 250 -> 109; 251 -> 237; 252 -> 203; 253 -> 106; 254 -> 193
          else -> 244
        }
        val mixed = second xor key
        // Each starting key is one byte of second XOR key minus the offset, wrapped into 0..255.
        // For example, a low byte of 10 with offset 185 gives 10 - 185 + 256 = 81.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate running keys. After each char, its key is rotated
        // right by three bits within a byte and XORed with the decoded char, so every output
        // depends on the chars before it at the same parity. For example, rotating 0x81 gives
        // 0x30.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The cached, interned result makes later calls with the same index return without
        // decoding again.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
