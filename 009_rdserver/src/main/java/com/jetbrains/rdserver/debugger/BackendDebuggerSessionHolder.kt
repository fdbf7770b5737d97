/*
 * Gives each debugger session a numeric id that stays the same on repeat calls, issuing new ids
 * from a counter.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.openapi.components.Service
import com.intellij.xdebugger.XDebugSession
import java.util.WeakHashMap

@Service(Service.Level.PROJECT)
internal class BackendDebuggerSessionHolder {

  private val sessionIdMap = WeakHashMap<XDebugSession, Long>()
  private var sessionIdCounter: Long = 0

  /**
   * Post-increment makes the first id 0 and the next 1; a session seen before gets its stored id
   * back without moving the counter.
   */
  fun getOrCreateGlobalSessionId(session: XDebugSession): Long =
    sessionIdMap.getOrPut(session) { sessionIdCounter++ }
}
