// Stand-in for the IDE platform's span helper (host code, not part of the plug-in): runs an action inside an OpenTelemetry span.
@file:JvmName("TracerKt")
package com.intellij.platform.diagnostic.telemetry.impl

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.trace.StatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun <T> span(name: String, action: suspend CoroutineScope.() -> T): T {
  val span = GlobalOpenTelemetry.getTracer("ide").spanBuilder(name).startSpan()
  try {
    return coroutineScope { action() }
  }
  catch (t: Throwable) {
    span.setStatus(StatusCode.ERROR)
    throw t
  }
  finally {
    span.end()
  }
}
