// Stand-in for the IDE platform's action manager (host code, not part of the plug-in): the host registers each action's
// class under its id (plugin.xml `action`); the action is created on first use.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.application.ApplicationManager
import java.util.concurrent.ConcurrentHashMap

open class ActionManager {
  private val registered = ConcurrentHashMap<String, String>()
  private val actions = ConcurrentHashMap<String, AnAction>()

  fun registerAction(id: String, className: String) {
    registered[id] = className
  }

  fun getAction(id: String): AnAction? =
    actions[id] ?: registered[id]?.let { actions.computeIfAbsent(id) { _ -> ApplicationManager.getApplication().instantiate(registered[id]) as AnAction } }

  fun getId(action: AnAction): String? = actions.entries.firstOrNull { it.value === action }?.key

  companion object {
    @JvmStatic
    fun getInstance(): ActionManager = ApplicationManager.getApplication().getService(ActionManager::class.java)
  }
}
