package com.jetbrains.thinclient.sshAgentProxy.state

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.thinclient.sshAgentProxy.ConnectionParams
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.SshAgentForwardingSettingsListener

/** What the user chose in the agent request dialog. */
class AuthDialogState(var accessType: ProvideAccessType = ProvideAccessType.AllowForThisRequest,
                      val connectionParams: ConnectionParams = ConnectionParams())

/**
 * Whether the client forwards its SSH agent to the backend, and the choice the user made for the current session.
 */
class SshAgentForwardingSettings {
  data class State(val forwardingEnabled: Boolean)

  var forwardingEnabled: Boolean = true
    set(value) {
      field = value
      ApplicationManager.getApplication().messageBus.syncPublisher(SshAgentForwardingSettingsListener.TOPIC).notifySettingsChanged(State(value))
    }

  var lastDialogAuthState: AuthDialogState? = null

  /** The parameters the user allowed for the whole session. */
  var currentSessionParams: ConnectionParams? = null

  /** The parameters that answer requests without asking: those allowed for the session. */
  val connectionParams: ConnectionParams? get() = currentSessionParams

  companion object {
    @JvmStatic fun getInstance(): SshAgentForwardingSettings = ApplicationManager.getApplication().getService(SshAgentForwardingSettings::class.java)
  }
}
