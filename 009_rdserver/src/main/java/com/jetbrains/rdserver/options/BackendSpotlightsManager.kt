/*
 * Records which components of a client's settings pages have a spotlight painter, with the page
 * each belongs to. Each entry lives only as long as the lifetime given when it was installed.
 */
package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableGroup
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.ConcurrentHashMap
import javax.swing.JComponent

/** The components of a client's settings pages that searches light up, each with its page while it is shown. */
internal class BackendSpotlightsManager(private val project: Project?,
                                        private val groups: List<ConfigurableGroup>,
                                        private val session: RemoteSettingsSession,
                                        private val lifetime: Lifetime,
                                        private val scope: CoroutineScope) {
  /**
   * A concurrent map, so entries can be added and removed from different threads. Installing again
   * for a component replaces its page.
   */
  val painted: MutableMap<JComponent, Configurable> = ConcurrentHashMap()

  fun installSpotlightPainter(component: JComponent, configurable: Configurable, lifetime: Lifetime) {
    painted[component] = configurable
    // Ties the entry to the lifetime, so the map never keeps a component after that lifetime ends.
    lifetime.onTermination { painted.remove(component) }
  }
}
