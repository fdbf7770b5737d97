package com.jetbrains.rdserver.toolWindow

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.impl.ToolWindowManagerImpl
import com.jetbrains.ide.model.uiautomation.BeToolWindow
import com.jetbrains.ide.model.uiautomation.BeToolWindowState
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap

/** The project's tool window manager on the backend: each client has its own tool windows, found under the current client id. */
class BackendServerToolWindowManager(private val project: Project) : ToolWindowManagerImpl() {
  private val windows = ConcurrentHashMap<ClientId, MutableMap<String, BackendToolWindow>>()
  private val models = ConcurrentHashMap<BackendToolWindow, BeToolWindow>()
  private val activeIds = ConcurrentHashMap<ClientId, String>()

  /** Makes the client's tool window [id] for its model, filled by the tool window's factory; it goes with [lifetime]. */
  fun registerToolWindow(id: String, session: ClientProjectSession, model: BeToolWindow, lifetime: Lifetime): BackendToolWindow {
    val window = BackendToolWindow(id, session, model, findToolWindowFactory(id), lifetime)
    ClientId.withClientId(session.clientId) { unregisterToolWindow(id) }
    windows.getOrPut(session.clientId) { ConcurrentHashMap() }[id] = window
    models[window] = model
    lifetime.onTermination { ClientId.withClientId(session.clientId) { if (current()[id] === window) unregisterToolWindow(id) } }
    window.init()
    return window
  }

  private fun current(): Map<String, BackendToolWindow> = windows[ClientId.current].orEmpty()

  override fun getToolWindowIds(): Array<String> = current().keys.toTypedArray()

  override fun getToolWindow(id: String?): ToolWindow? = current()[id]

  /** The local user's tool window of this id. */
  fun getHostToolWindow(id: String): ToolWindow? = windows[ClientId.localId]?.get(id)

  fun isActiveToolWindow(id: String): Boolean = activeIds[ClientId.current] == id

  override fun activateToolWindow(id: String, runnable: Runnable?, autoFocusContents: Boolean) {
    val window = current()[id] ?: return
    activeIds[window.session.clientId] = id
    window.createContentIfNeeded()
    showToolWindow(id)
    runnable?.run()
  }

  fun showToolWindow(id: String) {
    val window = current()[id] ?: return
    window.createContentIfNeeded()
    models.getValue(window).state.set(if (isActiveToolWindow(id)) BeToolWindowState.Active else BeToolWindowState.Visible)
  }

  fun hideToolWindow(id: String, hideSide: Boolean) {
    val window = current()[id] ?: return
    activeIds.remove(window.session.clientId, id)
    models.getValue(window).state.set(BeToolWindowState.Hidden)
  }

  fun unregisterToolWindow(id: String) {
    val window = windows[ClientId.current]?.remove(id) ?: return
    activeIds.remove(window.session.clientId, id)
    models.remove(window)
    Disposer.dispose(window.disposable)
  }

  override fun toString(): String = "BackendServerToolWindowManager($project)"
}
