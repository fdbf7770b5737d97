package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusKind
import javax.swing.JLabel

/** The connection status of the unattended host: an icon by kind, and a message. */
open class StatusLabel : JLabel() {
  fun updateStatus(kind: StatusKind, message: String) {
    icon = kind.icon
    text = message
  }
}
