/*
 * An application message-bus topic that announces forwarding setting changes.
 */
package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.messages.Topic
import com.jetbrains.thinclient.sshAgentProxy.state.SshAgentForwardingSettings

interface SshAgentForwardingSettingsListener {
  /**
   * SshAgentForwardingSettings calls this synchronously whenever forwardingEnabled is set.
   */
  fun notifySettingsChanged(new: SshAgentForwardingSettings.State)

  companion object {
    @JvmField val TOPIC: Topic<SshAgentForwardingSettingsListener> =
      Topic.create("SSH agent forwarding settings", SshAgentForwardingSettingsListener::class.java)
  }
}
