package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.BePopupUiModel
import com.jetbrains.rd.ide.model.bePopupUiModel
import com.jetbrains.rdserver.core.protocol
import java.util.concurrent.ConcurrentHashMap

/** Per client: the popups and balloons the client shows; what lives as long as they do ends when the host is disposed. */
class BackendPopupModelHost(session: ClientAppSession) : Disposable {
  val uiModel: BePopupUiModel = session.protocol.bePopupUiModel

  override fun dispose() {}

  companion object {
    private val hosts = ConcurrentHashMap<ClientAppSession, BackendPopupModelHost>()

    fun getInstance(session: ClientAppSession): BackendPopupModelHost = hosts.getOrPut(session) { BackendPopupModelHost(session) }
  }
}
