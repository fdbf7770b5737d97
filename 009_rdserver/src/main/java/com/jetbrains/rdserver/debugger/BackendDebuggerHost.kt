package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.util.registry.Registry
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XDebugSession
import com.intellij.xdebugger.frame.XSuspendContext
import com.jetbrains.codeWithMe.model.DebuggerSessionModel
import com.jetbrains.codeWithMe.model.SuspendContextModel

/**
 * Shows a project's debugger sessions to one client: one model a session, made on its first pause.
 */
internal class BackendDebuggerHost(val session: ClientProjectSession) {
  val sessionModels = LinkedHashMap<XDebugSession, DebuggerSessionModel>()

  fun onSessionModelInitialized(model: DebuggerSessionModel, process: XDebugProcess) {
    sessionModels[process.session] = model
  }

  companion object {
    /** Whether a client's debugger windows are shown as remote windows, as the registry sets it. */
    fun useLuxDebugger(session: ClientAppSession): Boolean = Registry.`is`("backend.debugger.lux")

    fun createSessionModel(host: BackendDebuggerHost, process: XDebugProcess): DebuggerSessionModel =
      DebuggerSessionModel(globalSessionId(host.session, process.session))
  }
}

private fun globalSessionId(session: ClientProjectSession, debugSession: XDebugSession): Long =
  session.project.getService(BackendDebuggerSessionHolder::class.java).getOrCreateGlobalSessionId(debugSession)

internal fun createSuspendContextModel(suspendContext: XSuspendContext, session: ClientProjectSession, process: XDebugProcess): SuspendContextModel =
  SuspendContextModel(globalSessionId(session, process.session))
