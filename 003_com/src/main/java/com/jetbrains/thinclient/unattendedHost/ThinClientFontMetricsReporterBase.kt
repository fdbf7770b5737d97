package com.jetbrains.thinclient.unattendedHost

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Graphics2D

internal val logger: Logger = Logger.getInstance("#com.jetbrains.thinclient.unattendedHost")

/**
 * Tells an unattended host how the client's fonts measure, so that the host lays out text the way the client draws it.
 */
interface ThinClientFontMetricsReporterBase {
  fun initialize(lifetime: Lifetime, session: RemoteControlSession)

  /** The host drew text in [graphics]' font at a size the client had not measured. */
  fun onMisSizedTextRendering(session: RemoteControlSession, graphics: Graphics2D)

  companion object {
    @JvmStatic fun getInstance(): ThinClientFontMetricsReporterBase =
      ApplicationManager.getApplication().getService(ThinClientFontMetricsReporterBase::class.java)
  }
}
