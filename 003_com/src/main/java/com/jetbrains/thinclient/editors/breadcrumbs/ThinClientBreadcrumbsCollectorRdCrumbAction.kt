/*
 * Swing action for one backend crumb action, which forwards the Swing event to the backend when
 * performed.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.platform.util.getLifetime
import java.awt.event.ActionEvent
import javax.swing.AbstractAction

internal class ThinClientBreadcrumbsCollectorRdCrumbAction(
  private val action: CrumbAction,
  private val crumb: ThinClientBreadcrumbsCollector.RdCrumb,
  name: String
) : AbstractAction(name) {
  override fun actionPerformed(e: ActionEvent?) {
    // A null event is dropped, because its fields fill the CrumbActionEvent.
    if (e == null) return

    // The call is tied to the project's lifetime and sends the event's id, command and modifiers.
    action.actionExecute.start(crumb.project.getLifetime(), CrumbActionEvent(e.id, e.actionCommand, 0, e.modifiers))
  }
}
