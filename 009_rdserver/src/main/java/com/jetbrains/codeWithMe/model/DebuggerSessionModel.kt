package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property

/** Where a paused debugger session stands, as a client sees it. */
data class SuspendContextModel(val sessionId: Long)

/** One debugger session shown to a client; its suspend context is null while the session runs. */
class DebuggerSessionModel(val sessionId: Long) {
  val suspendContext = Property<SuspendContextModel?>(null)
}
