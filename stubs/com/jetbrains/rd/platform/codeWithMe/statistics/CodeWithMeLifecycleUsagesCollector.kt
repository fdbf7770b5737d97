// Stand-in for the rd platform's lifecycle usage statistics (host code, not part of the plug-in): each event is logged and
// counted by name.
package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.openapi.diagnostic.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Each on* method passes its arguments to record, which bumps that event's counter before logging
 * them comma-joined; count gives 0 for unrecorded events.
 */
object CodeWithMeLifecycleUsagesCollector {
  object CodeWithMeLifecycleLogger {
    private val logger = Logger.getInstance(CodeWithMeLifecycleLogger::class.java)
    private val counts = ConcurrentHashMap<String, AtomicInteger>()

    private fun record(event: String, vararg data: Any?) {
      counts.computeIfAbsent(event) { AtomicInteger() }.incrementAndGet()
      logger.info("$event ${data.joinToString()}")
    }

    fun count(event: String): Int = counts[event]?.get() ?: 0

    fun onConnectionFailed(connectionType: Any?, pingDirect: Int, pingUiThread: Int) =
      record("connection.failed", connectionType, pingDirect, pingUiThread)

    fun onReconnectionSucceeded(settings: Any?, automatic: Boolean, connectionType: Any?, pingDirect: Int, pingUiThread: Int,
                                durationMs: Long, secure: Any?, flowType: Any?) =
      record("reconnection.succeeded", settings, automatic, connectionType, pingDirect, pingUiThread, durationMs, secure, flowType)

    fun onReconnectionFailed(kind: Any?, automatic: Boolean, secure: Boolean, pingDirect: Int, pingUiThread: Int) =
      record("reconnection.failed", kind, automatic, secure, pingDirect, pingUiThread)
  }
}
