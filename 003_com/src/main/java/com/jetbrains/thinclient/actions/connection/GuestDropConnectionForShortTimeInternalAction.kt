/*
 * Cuts the guest connection and keeps it disabled for a set time, for internal-mode use.
 * actionPerformed calls the companion function, whose coroutine in the connection manager's scope
 * sets the connection switches, terminates the wire transport, waits, then re-enables the
 * connection.
 */
package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.platform.split.connection.v.GuestConnectionManager
import com.intellij.platform.split.connection.v.v.GuestConnectionSwitches
import com.intellij.util.application
import com.jetbrains.rdclient.client.isConnected
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

public class GuestDropConnectionForShortTimeInternalAction : DumbAwareAction() {
  companion object {
    private const val DELAY_SECONDS = 15

    /**
     * Drops the connection for the specified time by terminating the wire transport and then waiting for the specified duration.
     */
    fun disableConnectionForSpecifiedDuration(duration: Duration) {
      GuestConnectionManager.getInstance()
        .coroutineScope().launch {
          try {
            // The switches are set before the transport is terminated, so they already hold when
            // it drops, and the zero reconnect delay adds no extra wait once the connection is
            // enabled again.
            GuestConnectionSwitches.updateConnectionDisabled(true)
            GuestConnectionSwitches.updateReconnectDelay(Duration.ZERO)
            GuestDropConnectionInternalAction.terminateWireTransport();
            delay(duration)
          } finally {
            // This runs even if the coroutine is cancelled or fails during the delay, so the
            // disabled switch is still cleared.
            GuestConnectionSwitches.updateConnectionDisabled(false)
          }
        }
    }
  }

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  public override fun update(e: AnActionEvent) {
    e.presentation.setVisible(
      application.isInternal && isConnected(ClientSessionsUtil.getCurrentSession(application)).value
    )
  }

  public override fun actionPerformed(e: AnActionEvent) {
    // Holds the connection down for 15 seconds.
    disableConnectionForSpecifiedDuration(DELAY_SECONDS.seconds)
  }
}
