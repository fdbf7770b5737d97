package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.icons.AllIcons
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** Where a row of the Port Forwarding tab stands: waiting for its socket, forwarded, or failed. */
sealed class PortForwardingStatus {
  object Pending : PortForwardingStatus() {
    val defaultIcon: Icon = AllIcons.General.Information

    fun getMessage(port: ForwardedPort?): String =
      if (port == null) "Not forwarded yet" else "Waiting for port ${port.targetPortNumber}"
  }

  class Error(val reason: String) : PortForwardingStatus()

  object Success : PortForwardingStatus()
}

/** A row's status and the icon shown for it. */
class PortForwardingStatusProperty {
  val status: IProperty<PortForwardingStatus> = Property(PortForwardingStatus.Pending)
  val icon: IProperty<Icon> = Property(PortForwardingStatus.Pending.defaultIcon)
}

/** The columns of the Port Forwarding tab, in their order. */
enum class PortForwardingBackendControlCenterColumns {
  STATUS, TARGET_PORT_PREFIX_TEXT, TARGET_PORT_VALUE, ARROW_TEXT, COUNTERPART_PORT_PREFIX_TEXT, COUNTERPART_PORT_VALUE, NAME
}
