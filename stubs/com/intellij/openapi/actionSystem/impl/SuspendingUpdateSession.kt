// Stand-in for the IDE platform's action update session (host code, not part of the plug-in): updates actions for one
// place and keeps what it computed (presentations, group children) in caches, each under its kind.
package com.intellij.openapi.actionSystem.impl

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation

interface SuspendingUpdateSession {
  suspend fun presentationEx(action: AnAction): Presentation
}

interface SuspendingUpdateSessionInternal : SuspendingUpdateSession {
  /** Calls [visitor] with each cached value: the action, the kind of the cache, the value. */
  fun visitCaches(visitor: (AnAction, String, Any) -> Unit)
}
