package com.intellij.cwm.plugin.ui

/**
 * The host's notifications.
 */
object CWMHostNotifications {
  /**
   * The id under which each host notification is shown and counted by usage statistics.
   */
  enum class DisplayId(val value: String) {
    GUEST_JOINED("cwm.host.guest.joined"),
    GUEST_LEFT("cwm.host.guest.left"),
    TOOL_WINDOW_UNSUPPORTED("cwm.host.tool.window.unsupported"),
  }
}
