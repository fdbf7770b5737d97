// Stand-in for the IDE platform's debugger session and process (host code, not part of the plug-in).
package com.intellij.xdebugger

import com.intellij.xdebugger.frame.XSuspendContext

interface XDebugSession {
  val suspendContext: XSuspendContext?
}

abstract class XDebugProcess(val session: XDebugSession)
