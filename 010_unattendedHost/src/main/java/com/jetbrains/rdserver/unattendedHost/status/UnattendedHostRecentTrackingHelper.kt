package com.jetbrains.rdserver.unattendedHost.status

import com.intellij.openapi.rd.util.lifetime
import com.intellij.util.application
import java.time.Instant
import java.util.Timer
import kotlin.concurrent.scheduleAtFixedRate

/** Renews, once a minute while the application runs, the status that marks this host's projects as recently used. */
object UnattendedHostRecentTrackingHelper {
  @Volatile var renewedAt: Instant? = null
    private set
  private var timer: Timer? = null

  @Synchronized
  fun startCommonStatusRenewal() {
    if (timer != null) return
    val renewal = Timer("unattended host status renewal", true)
    timer = renewal
    renewal.scheduleAtFixedRate(0L, 60_000L) { renewedAt = Instant.now() }
    application.lifetime.onTermination {
      renewal.cancel()
      synchronized(this) { timer = null }
    }
  }
}
