// Stand-in for the IDE platform's remote-development telemetry scope (host code, not part of the plug-in).
@file:JvmName("RdctKt")
package com.intellij.remoteDev.tracing

import com.intellij.platform.diagnostic.telemetry.Scope

val RDCT: Scope = Scope("rdct")
