package com.jetbrains.thinclient.unattendedHost.controlCenter

import com.intellij.icons.AllIcons
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.util.Key
import com.intellij.platform.split.connection.v.GuestConnectionManager
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost
import com.jetbrains.thinclient.unattendedHost.controlCenter.ui.HostLabelDropdown
import javax.swing.Icon
import javax.swing.JComponent

/** The state a status label shows: its kind (an icon) and a message. */
data class StatusLabelUpdate(val kind: StatusKind, val message: String)

enum class StatusKind(val icon: Icon) {
  Connected(AllIcons.General.InspectionsOK),
  Disconnected(AllIcons.General.BalloonError),
}

/**
 * The unattended host's label in the main toolbar: its icon, the connection status and the host name. The menu it opens
 * is not in the sources.
 */
class UnattendedHostMenuLabelAction : AnAction(), CustomComponentAction {
  override fun createCustomComponent(presentation: Presentation, place: String): JComponent = HostLabelDropdown(this, place, presentation)

  override fun update(e: AnActionEvent) {
    val connected = ThinClientUnattendedHostControlHost.getInstance().session.value != null
    e.presentation.putClientProperty(STATUS_KEY, if (connected) StatusLabelUpdate(StatusKind.Connected, "Connected")
                                                 else StatusLabelUpdate(StatusKind.Disconnected, "Not connected"))
    e.presentation.text = if (connected) GuestConnectionManager.getInstance().serverUri?.host.orEmpty() else ""
  }

  override fun actionPerformed(e: AnActionEvent) {}

  companion object {
    @JvmField val STATUS_KEY: Key<StatusLabelUpdate> = Key.create("unattended.host.status")
  }
}
