package com.jetbrains.rdserver.debugger

import com.jetbrains.codeWithMe.model.DebuggerSessionModel
import kotlin.jvm.internal.Ref

/**
 * Update [DebuggerSessionModel] to reset suspend context on resume.
 */
internal class SessionResumedSuspendLambda(private val sessionModel: Ref.ObjectRef<DebuggerSessionModel?>) {
  /**
   * Called to update session suspend context in the model.
   */
  fun run() {
    sessionModel.element!!.suspendContext.set(null)
  }
}
