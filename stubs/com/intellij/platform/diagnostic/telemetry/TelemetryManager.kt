// Stand-in for the IDE platform's telemetry (host code, not part of the plug-in): tracers come from OpenTelemetry's
// global instance (a no-op one unless a program installs its own).
package com.intellij.platform.diagnostic.telemetry

import io.opentelemetry.api.GlobalOpenTelemetry
import io.opentelemetry.api.trace.Tracer

class Scope(val name: String)

object TelemetryManager {
  @JvmStatic
  fun getTracer(scope: Scope): Tracer = GlobalOpenTelemetry.getTracer(scope.name)
}
