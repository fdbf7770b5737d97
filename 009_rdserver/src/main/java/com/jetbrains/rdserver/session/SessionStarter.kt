/*
 * Starts a remote client session as a traced sequence of steps, and holds the tables that turn
 * packed values into the span's name and event labels. start runs on a SessionStarter, whose
 * properties supply what each step needs: the session, manager, project, solution, listener and
 * lifetime. The steps switch between the EDT and the caller's context in a fixed order. First the
 * listener runs, then message delivery begins, then the solution is delivered, then services are
 * preloaded, and finally listening starts. Labels come from decodeString, which reads entries
 * built once by unpackStrings and caches its results in decodedStrings.
 */
package com.jetbrains.rdserver.session

import com.intellij.codeWithMe.asContextElement
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.core.RemoteClientSessionListener
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl
import com.jetbrains.rdserver.protocol.PerClientProtocolExtListenerManager
import io.opentelemetry.api.trace.StatusCode
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each step waits for the previous one to finish. A failure in any step skips the rest, marks the
 * span as failed unless it is a cancellation, and rethrows.
 */
internal suspend fun SessionStarter.start(scope: CoroutineScope) {
  val span = TelemetryManager.getTracer(RDCT)
    .spanBuilder(decodeString(804900870 + 24143, 804900870 + 15694, STRING_KEY.toInt()))
    .startSpan()
  try {
    // The span is current only inside this block, because use closes the scope before the catch
    // and finally clauses run.
    span.makeCurrent().use {
      // ModalityState.any() lets this block run on the EDT even while a modal dialog is open. The
      // client id element makes this session's client current for the listener.
      withContext(Dispatchers.EDT + session.clientId.asContextElement() + ModalityState.any().asContextElement()) {
        runListener(listener, lifetimeDefinition, project)
      }
      span.addEvent(decodeString(804900870 + 24139, 804900870 + 28052, STRING_KEY.toInt()))

      // Called off the EDT, after the listener has run and before the solution is delivered.
      manager.startDeliveringMessages(project, rdRemoteSolution)

      withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        deliverSolution(rdRemoteSolution)
      }
      span.addEvent(decodeString(804900870 + 24141, -804900870 - 29532, STRING_KEY.toInt()))

      // Runs in the caller's scope, and startListening is reached only after this call returns.
      project.preloadServices(scope)

      withContext(Dispatchers.EDT + session.clientId.asContextElement() + ModalityState.any().asContextElement()) {
        startListening(listener, lifetimeDefinition, project, rdRemoteSolution)
      }
    }
  }
  catch (e: CancellationException) {
    throw e
  }
  catch (e: Throwable) {
    // cancellation is not reported as a span failure
    span.setStatus(StatusCode.ERROR)
    throw e
  }
  finally {
    // Reached on success, cancellation and failure alike, so the span is ended exactly once.
    span.end()
  }
}

/**
 * Only a holder of inputs for start. As a data class it gets generated equals, hashCode and copy
 * over all six properties.
 */
data class SessionStarter(
  val session: RemoteAppSessionImpl,
  val manager: PerClientProtocolExtListenerManager,
  val project: RemoteProjectSessionImpl,
  val rdRemoteSolution: Solution,
  val listener: RemoteClientSessionListener,
  val lifetimeDefinition: LifetimeDefinition,
)

private const val STRING_KEY = 23769153944886L

private val CHUNK_KEYS = intArrayOf(60, 116, 107, 64, 75, 53, 15)

private val SHIFT_TABLE = intArrayOf(
  85, 140, 6, 226, 190, 227, 145, 46, 162, 207,
  32, 120, 182, 234, 30, 96, 222, 43, 92, 7,
  161, 20, 8, 72, 3, 22, 9, 105, 160, 216,
  202, 177, 66, 253, 11, 204, 107, 153, 173, 87,
  249, 248, 172, 254, 215, 240, 19, 79, 147, 89,
  53, 149, 71, 193, 60, 115, 194, 201, 102, 183,
  121, 14, 211, 168, 80, 48, 251, 117, 250, 74,
  179, 189, 242, 233, 252, 159, 73, 24, 223, 5,
  206, 103, 174, 21, 246, 13, 132, 91, 111, 219,
  243, 178, 138, 220, 141, 230, 146, 212, 154, 155,
  188, 128, 84, 70, 255, 163, 112, 77, 15, 244,
  170, 83, 101, 209, 98, 165, 118, 143, 68, 58,
  59, 65, 217, 0, 167, 31, 122, 42, 169, 41,
  23, 116, 171, 81, 131, 82, 164, 151, 235, 35,
  10, 47, 126, 25, 93, 36, 166, 228, 12, 40,
  134, 237, 144, 156, 49, 241, 205, 28, 114, 191,
  106, 86, 78, 109, 125, 130, 197, 27, 175, 39,
  136, 229, 139, 180, 97, 133, 56, 236, 135, 238,
  26, 16, 224, 4, 88, 108, 181, 196, 69, 148,
  200, 33, 192, 208, 54, 37, 50, 185, 1, 199,
  184, 64, 157, 51, 100, 187, 176, 245, 239, 247,
  75, 45, 186, 94, 137, 221, 95, 158, 90, 62,
  127, 104, 67, 113, 110, 124, 29, 44, 213, 34,
  152, 225, 123, 195, 76, 210, 198, 214, 17, 203,
  232, 61, 129, 142, 150, 18, 52, 55, 119, 63,
  2, 218, 231, 38, 99, 57,
)

/**
 * Built once when the file's properties are initialized, before any decodeString call reads it.
 */
private val encodedStrings: Array<String?> = unpackStrings()

/**
 * Indexed the same way as encodedStrings, where a null slot means the entry has not been decoded
 * yet.
 */
private val decodedStrings = arrayOfNulls<String>(8)

// Splits the packed string data into length-prefixed chunks and unmasks each chunk.
private fun unpackStrings(): Array<String?> {
  val result = arrayOfNulls<String>(8)
  var count = 0
  var data = ""
  var dataLength = data.length
  var chunkLength = 31
  var offset = -1
  var mask = 6
  var secondPass = false
  // Each iteration reads one chunk, and the character just after it holds the next chunk's length.
  // When data runs out, the loop switches once to a second data set with a new starting length and
  // mask.
  while (true) {
    offset++
    val chars = data.substring(offset, offset + chunkLength).toCharArray()
    var idx = 0
    do {
      // Each character is XORed with the pass mask combined with CHUNK_KEYS, which cycles every
      // seven positions.
      chars[idx] = (chars[idx].code xor (mask xor CHUNK_KEYS[idx % 7])).toChar()
      idx++
    }
    while (idx < chars.size)
    result[count++] = String(chars).intern()
    offset += chunkLength
    if (offset < dataLength) {
      chunkLength = data[offset].code
      continue
    }
    if (secondPass) break
    data = ""
    dataLength = data.length
    chunkLength = 37
    offset = -1
    mask = 94
    secondPass = true
  }
  return result
}

// Lazily decodes and caches an entry of the string table.
private fun decodeString(id: Int, seed: Int, key: Int): String {
  // The computed index must fall in 0..7, the size of both tables.
  val index = (id xor key xor 0x1363) and 0xffff
  decodedStrings[index]?.let { return it }
  val chars = encodedStrings[index]!!.toCharArray()
  val shift = SHIFT_TABLE[chars[0].code and 0xff]
  val mixed = seed xor key
  // Subtraction wraps into 0..255; for a low byte of 10 and a shift of 50, 10 - 50 = -40 becomes
  // 216.
  var even = (mixed and 0xff) - shift
  if (even < 0) {
    even += 256
  }
  var odd = ((mixed and 0xffff) ushr 8) - shift
  if (odd < 0) {
    odd += 256
  }
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor even).toChar()
      // The key is rotated right by three bits within a byte and then mixed with the character
      // just decoded, so each key depends on the previous output; for example, 0x81 rotates to
      // 0x30.
      even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor odd).toChar()
      odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
    }
  }
  // Interning and caching make later calls that map to the same index return the same instance.
  val decoded = String(chars).intern()
  decodedStrings[index] = decoded
  return decoded
}
