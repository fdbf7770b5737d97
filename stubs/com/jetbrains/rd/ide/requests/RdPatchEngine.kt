// Stand-in for the rd platform's patch engine (host code, not part of the plug-in): the steps pushed while a session is
// open accumulate, and go to the client as one patch when the session closes; outside a session each step goes alone.
package com.jetbrains.rd.ide.requests

import com.intellij.openapi.client.ClientSession
import com.jetbrains.rd.ide.model.RdPatchItem
import kotlinx.coroutines.CompletableDeferred

class RdPatchEngine(private val send: (List<RdPatchItem>) -> Unit) {
  @Volatile var currentSession: AccumulatingSession? = null
    private set

  val currentChangeScope: ChangeScope = ChangeScope()

  inner class ChangeScope {
    fun pushChange(step: RdPatchItem) {
      val session = currentSession
      if (session != null) synchronized(session.items) { session.items.add(step) } else send(listOf(step))
    }
  }

  class AccumulatingSession(val details: String, val client: ClientSession) {
    internal val items = ArrayList<RdPatchItem>()
    private val completed = CompletableDeferred<Unit>()

    suspend fun awaitCompleted() = completed.await()

    internal fun complete() { completed.complete(Unit) }
  }

  class ChangeScopeToken(val session: AccumulatingSession)

  @Synchronized fun openAccumulatingSession(isStart: Boolean, details: String, client: ClientSession): ChangeScopeToken =
    ChangeScopeToken(currentSession ?: AccumulatingSession(details, client).also { currentSession = it })

  @Synchronized fun closeCurrentSession(details: String) {
    val session = currentSession ?: return
    currentSession = null
    send(synchronized(session.items) { session.items.toList() })
    session.complete()
  }
}
