/*
 * Holds a shared list of action timestamps. By tool window id, it finds the first applicable
 * view-model extractor and the factory of the registered tool window.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.wm.ToolWindowEP
import com.intellij.openapi.wm.ToolWindowFactory
import com.intellij.ui.viewModel.extraction.ToolWindowViewModelExtractor
import com.jetbrains.rdserver.actions.ActionTimestamp

/** Backs the clients' tool windows: the timestamps that their actions carry to the client. */
object BackendToolWindowHost {
  /**
   * A copy-on-write list. getActionTimestamps returns this live list, so its result is never null.
   */
  private val actionTimestamps = java.util.concurrent.CopyOnWriteArrayList<ActionTimestamp<*>>()

  fun getActionTimestamps(): List<ActionTimestamp<*>>? = actionTimestamps
}

/**
 * Returns the first extractor whose isApplicable accepts this id and session, or null when none
 * does.
 */
internal fun findViewModelExtractor(id: String, session: ClientProjectSession): ToolWindowViewModelExtractor? =
  ToolWindowViewModelExtractor.EP_NAME.findFirstSafe { it.isApplicable(id, session) }

/**
 * Returns null when no registered tool window has this id. Otherwise returns the factory its entry
 * gives.
 */
internal fun findToolWindowFactory(id: String): ToolWindowFactory? =
  ToolWindowEP.EP_NAME.findFirstSafe { it.id == id }?.getToolWindowFactory()
