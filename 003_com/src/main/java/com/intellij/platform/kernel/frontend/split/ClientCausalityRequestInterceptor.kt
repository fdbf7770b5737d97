/*
 * Adds causality metadata to outgoing RPC call requests and waits on causality data carried by
 * call results. An outgoing request first gets the client database clock, then the frontend's last
 * queued async request number; each is added as a JSON entry in the request meta, and each step
 * returns the request unchanged when its data is unavailable. On a result, a clock found in the
 * meta is awaited before the call completes, and a timeout becomes an RpcCausalityTimeout. Meta
 * keys and log text come from a string table that is unpacked once at initialization and decoded
 * lazily into a per-slot cache.
 */
package com.intellij.platform.kernel.frontend.split

import com.intellij.ide.deferred.ClientSession
import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.rd.platform.codeWithMe.patchEngine.PatchEngineSynchronizationData
import com.jetbrains.rdclient.client.getFrontendSessionOrNull
import com.jetbrains.rdclient.requests.FrontendAsyncRequestExecutor
import com.jetbrains.rhizomedb.DbContext
import fleet.kernel.TimedOutWaitingForClockException
import fleet.kernel.Transactor
import fleet.kernel.await
import fleet.kernel.db
import fleet.kernel.rebase.getClientClock
import fleet.rpc.client.RpcCausalityTimeout
import fleet.rpc.client.RpcInterceptor
import fleet.rpc.core.RpcMessage.CallRequest
import fleet.rpc.core.RpcMessage.CallResult
import fleet.util.CompressedVectorClock
import fleet.util.WithoutCausalityContextElement
import fleet.util.logging.KLoggers
import kotlin.coroutines.coroutineContext
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

object ClientCausalityRequestInterceptor : RpcInterceptor {
  // Encoded string table and the cache of its decoded entries
  private val encodedStrings: Array<String?> = loadStringTable()
  /**
   * Indexed by the same slot as encodedStrings, so any slot computed in decodeString must fall
   * within 0..9.
   */
  private val decodedStrings = arrayOfNulls<String>(10)

  private val log = KLoggers.logger(ClientCausalityRequestInterceptor::class)

  private val clockSerializer = CompressedVectorClock.serializer().nullable
  private val patchEngineSerializer = PatchEngineSynchronizationData.serializer().nullable

  override suspend fun interceptCallRequest(request: CallRequest): CallRequest {
    // The flag is read before either copy is built, so withPatchEngine sees this same value;
    // afterwards, only when a flow marker exists, the flag is set to the opposite of the value
    // read here.
    val frontendSessionWasGivenAfterThisRequest = !FrontendRemoteApiProviderService.flowFlag()
    return request.withClock().withPatchEngine().apply {
      if (ClientSession.flowMarker() != null) {
        FrontendRemoteApiProviderService.setFlowFlag(frontendSessionWasGivenAfterThisRequest)
      }
    }
  }

  private suspend fun CallRequest.withClock(): CallRequest {
    val key = 55424332931060L
    // A WithoutCausalityContextElement in the coroutine context opts this call out of clock
    // propagation.
    if (coroutineContext[WithoutCausalityContextElement] != null) {
      return this
    }
    else if (!DbContext.isBound()) {
      // Without a bound db context there is no clock to attach
      return this
    }
    else {
      // A null client clock leaves the request as it is; otherwise the compressed clock is added
      // to meta, and Map plus replaces any entry already under that key.
      return db().getClientClock()?.let { clock ->
        copy(meta = meta + (decodeString(2074969170 - 5173, 2074969170 - 17433, key.toInt()) to
                            Json.Default.encodeToJsonElement(clockSerializer, clock.compressed())))
      } ?: this@withClock
    }
  }

  private fun CallRequest.withPatchEngine(): CallRequest {
    val key = 130865115685173L
    // While the flow flag is set, no patch-engine data is attached.
    if (FrontendRemoteApiProviderService.flowFlag()) return this
    val clientAppSession = getFrontendSessionOrNull(ApplicationManager.getApplication())
    if (clientAppSession == null || clientAppSession.isDisposed) return this
    val frontendAsyncRequestExecutor = FrontendAsyncRequestExecutor.getInstance(clientAppSession)
    val lastQueuedRequest = frontendAsyncRequestExecutor.lastQueuedRequest
    // -1 means there is no last queued request
    if (lastQueuedRequest == -1L) return this
    // Only a real request number reaches this point, wrapped in PatchEngineSynchronizationData and
    // added to meta.
    return copy(
      meta = meta + (decodeString(1757124420 - 2150, 1757124420 + 4293, key.toInt()) to
                     Json.encodeToJsonElement(patchEngineSerializer, PatchEngineSynchronizationData(lastQueuedRequest)))
    )
  }

  override suspend fun interceptCallResult(displayName: String, result: CallResult) {
    val key = 79183354125173L
    // Results without this meta entry, or whose entry decodes to null, complete without waiting.
    result.meta[decodeString(1337045070 + 1099, 1337045070 + 11049, key.toInt())]?.let { element ->
      val clock = Json.Default.decodeFromJsonElement(clockSerializer, element) ?: return@let

      if (log.isTraceEnabled) log.trace(decodeString(1337045070 + 1098, -1337045070 - -1336, key.toInt()) +
                                        coroutineContext[Transactor] +
                                        decodeString(1337045070 + 1101, -1337045070 - -774, key.toInt()) + clock)
      try {
        // Suspends until the local state has caught up with the clock the other side reported.
        clock.await()
      } catch (e: TimedOutWaitingForClockException) {
        if (log.isWarnEnabled) log.warn(e, displayName + decodeString(1337045070 + 1100, 1337045070 - 5762, key.toInt()))
        // The timeout is logged with the call's display name and then rethrown as
        // RpcCausalityTimeout, keeping the original exception as its cause.
        throw RpcCausalityTimeout(decodeString(1337045070 + 1095, -1337045070 - -6370, key.toInt()), e)
      }
    }
  }

  // Unpacks two chunks of length-prefixed segments, each chunk with its own key
  private fun loadStringTable(): Array<String?> {
    val table = arrayOfNulls<String>(10)
    val masks = intArrayOf(54, 44, 24, 10, 19, 4, 24)
    var count = 0
    // Two chunks are unpacked in order, and count keeps running across them, so the table's slots
    // follow the order in which segments appear.
    for (chunk in 0..1) {
      val packed = if (chunk == 0) "" else ""
      val chunkKey = if (chunk == 0) 25 else 60
      // Only the first segment of a chunk has a fixed length; each later length is read from the
      // character that follows the previous segment.
      var segmentLength = if (chunk == 0) '/'.code else '\''.code
      var position = -1
      while (true) {
        position++
        val chars = packed.substring(position, position + segmentLength).toCharArray()
        for (index in chars.indices) {
          // Each character is XORed with the chunk key combined with a mask chosen by its index
          // within the segment, so the mask pattern repeats every seven characters.
          chars[index] = (chars[index].code xor (chunkKey xor masks[index % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        position += segmentLength
        if (position >= packed.length) break
        segmentLength = packed[position].code
      }
    }
    return table
  }

  /**
   * The table has 256 entries, one for each value of the low byte of an entry's first character.
   */
  private val SUBSTITUTION = intArrayOf(
    220, 144, 50, 90, 126, 218, 112, 85, 233, 117,
    22, 163, 231, 238, 156, 2, 95, 215, 124, 219,
    248, 148, 45, 249, 72, 137, 6, 204, 54, 10,
    29, 57, 3, 63, 161, 130, 91, 71, 195, 143,
    146, 176, 222, 210, 93, 39, 216, 170, 201, 122,
    149, 94, 106, 9, 196, 32, 175, 44, 113, 171,
    0, 55, 230, 189, 245, 73, 153, 129, 251, 60,
    84, 68, 92, 66, 15, 119, 145, 125, 34, 227,
    192, 187, 46, 212, 232, 107, 140, 56, 209, 48,
    168, 226, 166, 13, 188, 75, 223, 200, 138, 77,
    241, 157, 211, 243, 65, 180, 30, 165, 184, 101,
    103, 236, 131, 24, 155, 255, 116, 205, 4, 246,
    169, 173, 206, 139, 167, 27, 28, 178, 80, 59,
    87, 207, 191, 194, 182, 97, 98, 237, 105, 151,
    19, 214, 52, 100, 23, 229, 82, 253, 224, 141,
    235, 242, 5, 225, 181, 104, 89, 79, 16, 62,
    128, 134, 42, 83, 109, 199, 37, 114, 58, 69,
    136, 135, 1, 154, 150, 38, 208, 35, 172, 51,
    40, 152, 99, 67, 217, 49, 53, 43, 96, 121,
    228, 177, 240, 18, 197, 11, 250, 61, 88, 12,
    162, 31, 133, 74, 247, 159, 203, 81, 47, 76,
    111, 26, 36, 21, 108, 64, 33, 132, 8, 239,
    147, 202, 110, 123, 158, 102, 160, 41, 183, 234,
    252, 164, 118, 120, 127, 142, 78, 174, 198, 254,
    190, 221, 213, 70, 115, 14, 244, 185, 7, 186,
    17, 86, 25, 179, 193, 20
  )

  // Decodes a table entry on first use and caches it
  private fun decodeString(index: Int, seed: Int, key: Int): String {
    // Long keys are truncated to their low 32 bits by toInt at each call site before they reach
    // this mixing step.
    val slot = (index xor key xor 0x6fe8) and 0xffff
    if (decodedStrings[slot] == null) {
      val chars = encodedStrings[slot]!!.toCharArray()
      val offset = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor key
      // Both key bytes are reduced by the same offset and wrapped into 0..255; for example, a low
      // byte of 0x10 with an offset of 0x30 gives -32, which becomes 224.
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // The next key is the current key rotated right by three bits within a byte, XORed with
          // the character just decoded; for example, a key of 0x01 rotates to 0x20 before the XOR,
          // so each output depends on all earlier characters in the same position parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      // Interning and caching mean that later calls with the same slot return the same instance
      // without decoding it again.
      decodedStrings[slot] = String(chars).intern()
    }
    return decodedStrings[slot]!!
  }
}
