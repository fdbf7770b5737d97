package com.jetbrains.rdserver.debugger

import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.frame.XSuspendContext
import com.jetbrains.codeWithMe.model.DebuggerSessionModel
import kotlin.jvm.internal.Ref

/**
 * Update [DebuggerSessionModel] with renewed suspend context.
 */
internal class SessionPausedSuspendLambda(private val sessionModel: Ref.ObjectRef<DebuggerSessionModel?>,
                                          private val host: BackendDebuggerHost,
                                          private val debugProcess: XDebugProcess) {
  /**
   * Called to update session suspend context in the model.
   */
  fun run() {
    if (sessionModel.element == null) {
      // The session model is created on the first pause if it does not exist yet.
      sessionModel.element = BackendDebuggerHost.createSessionModel(host, debugProcess)
      host.onSessionModelInitialized(sessionModel.element!!, debugProcess)
    }

    val suspendContext: XSuspendContext = debugProcess.session.suspendContext!!
    val model = createSuspendContextModel(suspendContext, host.session, debugProcess)
    sessionModel.element!!.suspendContext.set(model)
  }
}
