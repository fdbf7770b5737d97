/*
 * Drops the guest's wire transport after a short delay rather than at once, for internal-mode use
 * while the session is connected. The companion function launches a coroutine in the connection
 * manager's scope that sleeps for the given duration and then terminates the current transport.
 * Unlike the short-time drop, it changes no connection switches.
 */
package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.platform.split.connection.v.GuestConnectionManager
import com.intellij.util.application
import com.jetbrains.rdclient.client.isConnected
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus

public class GuestDropConnectionWithDelayInternalAction : DumbAwareAction() {
  companion object {
    private const val DELAY_SECONDS = 5

    @ApiStatus.Internal
    fun dropConnectionWithDelay(delay: Duration) {
      GuestConnectionManager.getInstance()
        .coroutineScope()
        .launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
          delay(delay)
          GuestDropConnectionInternalAction.terminateWireTransport();
        }
    }
  }

  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  public override fun update(e: AnActionEvent) {
    e.presentation.setVisible(
      application.isInternal &&
      isConnected(ClientSessionsUtil.getCurrentSession(application)).value
    )
  }

  public override fun actionPerformed(e: AnActionEvent) {
    // Five seconds pass before the transport drops.
    dropConnectionWithDelay(DELAY_SECONDS.seconds)
  }
}
