/*
 * Makes choosers and balloons for the client whose ClientId is current at the call, and falls back
 * to the ordinary factory when no session is found for that id.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonBuilder
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.ui.popup.PopupFactoryImpl
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import java.util.Vector
import javax.swing.JComponent
import javax.swing.JList

/** The popup factory of a backend: choosers and balloons opened for a connected client are shown on that client. */
class BackendPopupFactory : PopupFactoryImpl() {
  private fun clientSession(): ClientAppSession? = ClientSessionsManager.getAppSession(ClientId.current)

  /**
   * Vector(list) copies the items, so later changes to the caller's list do not reach the chooser.
   */
  override fun <T> createPopupChooserBuilder(list: List<T>): IPopupChooserBuilder<T> =
    clientSession()?.let { BackendBePopupChooserBuilder(it, JList(Vector(list))) } ?: super.createPopupChooserBuilder(list)

  override fun createBalloonBuilder(content: JComponent): BalloonBuilder {
    // The session is fixed when the builder is made, but the title is read only when createBalloon
    // runs.
    val session = clientSession() ?: return super.createBalloonBuilder(content)
    return object : BalloonBuilder(content) {
      override fun createBalloon(): Balloon = RdBalloon(session, RdBalloonSettings(content, title))
    }
  }
}
