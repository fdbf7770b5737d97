package com.jetbrains.thinclient.options

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/** The remote settings pages of a client session: they live until the session's manager is disposed. */
@Service(Service.Level.APP)
class ThinClientRemoteSettingsManager(private val session: ClientAppSession) : Disposable {
  private val directTransferCaches = ConcurrentHashMap<Any, FixedSizeFifoDeque>()

  /** The components of a project's (or the application's) remote pages that are kept while the user moves between pages. */
  fun getDirectTransferComponentsCache(project: Project?): FixedSizeFifoDeque =
    directTransferCaches.computeIfAbsent(project ?: this) { FixedSizeFifoDeque(DIRECT_TRANSFER_CACHE_SIZE) }

  override fun dispose() {
    directTransferCaches.clear()
  }

  /** The [size] components put last; the oldest is evicted, and told so, when another comes. */
  class FixedSizeFifoDeque(private val size: Int) {
    private val components = ArrayDeque<Pair<JComponent, () -> Unit>>()

    @Synchronized
    fun putAsFirst(component: JComponent, onEvict: () -> Unit) {
      components.removeAll { it.first === component }
      components.addFirst(component to onEvict)
      while (components.size > size) components.removeLast().second()
    }

    @Synchronized
    fun remove(component: JComponent) {
      components.removeAll { it.first === component }
    }

    @Synchronized
    fun contains(component: JComponent): Boolean = components.any { it.first === component }
  }

  companion object {
    private const val DIRECT_TRANSFER_CACHE_SIZE = 5

    fun getInstance(session: ClientAppSession): ThinClientRemoteSettingsManager = session.service()
  }
}
