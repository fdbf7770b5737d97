/*
 * Routes browser queries received as RdCefQuery models to registered CefMessageRouterHandler
 * instances and turns the outcome into an RdCefQueryResponse. handleQuery offers each query to the
 * handlers in list order. The first handler that accepts it gets a CompletableCefQueryCallback,
 * which stays in pendingQueries while the query is awaited. removeHandler and cancelPending cancel
 * those tracked callbacks. Log text is built from strings that the companion decodes on first use
 * and caches.
 */
package com.jetbrains.rdserver.cef

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.containers.MultiMap
import com.jetbrains.rd.ide.model.RdCefQuery
import com.jetbrains.rd.ide.model.RdCefQueryFailure
import com.jetbrains.rd.ide.model.RdCefQueryResponse
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import org.cef.browser.CefBrowser
import org.cef.browser.CefMessageRouter
import org.cef.handler.CefMessageRouterHandler

/**
 * Written only at debug level, through log.
 */
private val LOG = Logger.getInstance(BackendCefMessageRouter::class.java)

internal class BackendCefMessageRouter(config: CefMessageRouter.CefMessageRouterConfig?) : CefMessageRouter(config) {
  // A CopyOnWriteArrayList, so the iterator in handleQuery walks a snapshot and is not disturbed
  // when handlers are added or removed mid-query. Duplicate registrations are kept.
  private val handlers = CopyOnWriteArrayList<CefMessageRouterHandler>()
  // Guarded by synchronizing on the map itself. An entry exists only while handleQuery is
  // suspended awaiting that callback.
  private val pendingQueries = MultiMap<CefMessageRouterHandler, CompletableCefQueryCallback>()

  // Clears neither handlers nor pending callbacks.
  override fun dispose() {
    // no-op
  }

  override fun addHandler(handler: CefMessageRouterHandler, first: Boolean): Boolean {
    try {
      if (first) {
        // Index 0 means this handler is offered queries before every handler already registered.
        handlers.add(0, handler)
      }
      else {
        handlers.add(handler)
      }
      return true
    }
    catch (e: CancellationException) {
      // asCancellation returns the same instance, so the exception is rethrown unchanged.
      throw e.asCancellation()
    }
  }

  override fun removeHandler(handler: CefMessageRouterHandler): Boolean {
    // Removes only the first occurrence, so a handler added twice stays registered once.
    val removed = handlers.remove(handler)
    if (removed) {
      synchronized(pendingQueries) {
        // Only cancels the callbacks here. The map entries are removed by the finally block in
        // handleQuery once its await ends.
        pendingQueries[handler].forEach {
          it.cancel(decryptString(-565612576, 565628610, 72481302467702L.toInt()))
        }
      }
    }

    return removed
  }

  // A null browser or null handler matches everything. For example, cancelPending(null, h) cancels
  // all of h's callbacks for every browser.
  override fun cancelPending(browser: CefBrowser?, handler: CefMessageRouterHandler?) {
    synchronized(pendingQueries) {
      pendingQueries.entrySet().forEach { (mrHandler, callbacks) ->
        if (handler == null || handler == mrHandler) {
          callbacks.forEach { callback ->
            if (browser == null || browser == callback.browser) {
              callback.cancel(decryptString(-1611323303, -1611327269, 16241954984906L.toInt()))
            }
          }
        }
      }
    }
  }

  suspend fun handleQuery(browser: CefBrowser, query: RdCefQuery): RdCefQueryResponse {
    log(browser, query) {
      val seed = 118490525323575L.toInt()
      decryptString(967568041, 967552868, seed) + query.persistent + decryptString(967568046, 967550151, seed) + query.request
    }
    // Converted once and reused for every handler and for the onQueryCanceled calls.
    val frame = query.frame.fromModel()
    val iterator = handlers.iterator()
    while (iterator.hasNext()) {
      val handler = iterator.next()

      // A fresh callback for each attempt, so a handler that declines leaves nothing behind.
      val callback = CompletableCefQueryCallback(browser)
      // Returning true claims the query, and no later handler is consulted.
      if (handler.onQuery(browser, frame, query.queryId, query.request, query.persistent, callback)) {
        log(browser, query) { decryptString(526091334, -526093336, 106000318971870L.toInt()) + handler }
        // Registered before suspending so that cancelPending and removeHandler can reach the
        // callback while the query waits.
        synchronized(pendingQueries) {
          pendingQueries.putValue(handler, callback)
        }

        val result = try {
          callback.await()
        }
        catch (e: CancellationException) {
          // The handler is told before the cancellation is rethrown to the caller.
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) { decryptString(1170758889, 1170757235, 20080142870386L.toInt()) }
          throw e
        }
        catch (e: OurCancellationException) {
          // This path reports failure code -1 with the exception's message instead of throwing.
          handler.onQueryCanceled(browser, frame, query.queryId)
          log(browser, query) { decryptString(985192126, 985177291, 70425563950372L.toInt()) + e.message }

          return RdCefQueryFailure(-1, e.message)
        }
        finally {
          // Runs on the result, rethrow and failure exits alike, so no finished callback stays in
          // the map.
          synchronized(pendingQueries) {
            pendingQueries.remove(handler, callback)
          }
        }
        log(browser, query) { decryptString(-315873559, 315861249, 33152536681836L.toInt()) + result }
        return result
      }
    }
    log(browser, query) { decryptString(248392410, 248387946, 28922558157150L.toInt()) }
    // Reached only when every handler declined or none is registered.
    return RdCefQueryFailure(-1, null)
  }

  // The message is a lambda so that its string is built only when debug logging is on.
  private fun log(browser: CefBrowser, query: RdCefQuery, messageProvider: () -> String) {
    if (LOG.isDebugEnabled) {
      val seed = 88105600385925L.toInt()
      LOG.debug(decryptString(-1358710760, -1358713955, seed) + browser.identifier +
                decryptString(-1358710759, 1358709778, seed) + query.queryId +
                decryptString(-1358710758, -1358721322, seed) + messageProvider())
    }
  }

  private fun CancellationException.asCancellation(): CancellationException = this

  companion object {
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Each source holds packed chunks: the first chunk length is fixed, every following chunk is preceded by its length char
      val strings = arrayOfNulls<String>(18)
      var count = 0
      val sources = arrayOf("", "")
      val firstLengths = intArrayOf(7, 17)
      val sourceKeys = intArrayOf(108, 91)
      val masks = intArrayOf(2, 27, 79, 123, 53, 104, 111)
      for (source in sources.indices) {
        val data = sources[source]
        var start = 0
        var length = firstLengths[source]
        while (true) {
          val chars = data.substring(start, start + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (sourceKeys[source] xor masks[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          start += length
          if (start >= data.length) break
          length = data[start].code
          start++
        }
      }
      encodedStrings = strings
      // Starts all null and is filled lazily, one slot per index, by decryptString.
      decodedStrings = arrayOfNulls(18)
    }

    private fun decryptString(selector: Int, keyBits: Int, salt: Int): String {
      // The slot index is the low 16 bits of selector xor salt xor 0x3b95.
      val index = (selector xor salt xor 0x3b95) and 0xffff
      var decoded = decodedStrings[index]
      if (decoded == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        val substitution = intArrayOf(
          81, 196, 250, 172, 38, 132, 252, 128, 201, 244,
          80, 117, 55, 21, 57, 247, 86, 104, 1, 224,
          116, 206, 228, 215, 3, 44, 114, 164, 96, 71,
          162, 121, 231, 74, 230, 90, 238, 48, 225, 175,
          72, 42, 122, 79, 28, 221, 241, 123, 77, 76,
          69, 179, 137, 143, 186, 33, 145, 50, 170, 82,
          0, 11, 120, 167, 20, 91, 98, 147, 171, 40,
          15, 158, 25, 136, 47, 99, 154, 56, 198, 105,
          218, 64, 191, 112, 235, 95, 156, 160, 127, 107,
          202, 73, 255, 6, 130, 184, 53, 185, 102, 203,
          2, 239, 245, 176, 17, 240, 115, 233, 178, 46,
          110, 166, 59, 119, 78, 193, 254, 5, 204, 106,
          85, 232, 223, 133, 144, 153, 148, 36, 22, 174,
          89, 26, 75, 161, 155, 49, 29, 13, 97, 192,
          226, 177, 213, 188, 70, 200, 67, 173, 7, 100,
          58, 32, 220, 51, 94, 205, 43, 214, 157, 181,
          60, 8, 219, 199, 125, 249, 84, 194, 27, 150,
          118, 227, 54, 212, 217, 190, 19, 113, 135, 31,
          88, 163, 18, 65, 138, 35, 151, 168, 208, 187,
          183, 180, 251, 237, 109, 253, 37, 222, 12, 83,
          93, 152, 242, 24, 236, 39, 45, 134, 149, 126,
          4, 195, 111, 209, 216, 41, 139, 182, 197, 16,
          66, 30, 103, 140, 10, 108, 52, 129, 34, 92,
          146, 229, 14, 9, 243, 124, 248, 159, 246, 207,
          210, 101, 211, 62, 87, 142, 169, 61, 141, 63,
          23, 234, 165, 189, 131, 68
        )
        // Both per-string keys come from keyBits xor salt minus a table value picked by the first
        // char, wrapped into 0..255. For example, a low byte of 10 with shift 20 gives -10, then
        // 246.
        val shift = substitution[chars[0].code and 0xff]
        val mix = keyBits xor salt
        var evenKey = (mix and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mix and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even positions use evenKey and odd positions use oddKey. After each use the key is
        // rotated right by 3 within 8 bits and xored with the char just produced. For example, key
        // 8 rotates to 1, so each char depends on earlier chars of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decoded = String(chars).intern()
        // Cached and interned, so later calls with the same index return the stored string without
        // decoding again.
        decodedStrings[index] = decoded
      }
      return decoded
    }
  }
}
