package com.jetbrains.thinclient.session.settings

import com.intellij.platform.split.connection.v.v.GuestConnectionSwitches
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/** How long the client waits between reconnection attempts. */
class ReconnectTimings {
  /** A delay that doubles with each attempt, up to a limit; the guest connection's switch may set it for the next attempt. */
  class Backoff(private val initial: Duration, private val max: Duration) {
    private var next = initial

    val current: Duration
      @Synchronized get() = GuestConnectionSwitches.takeReconnectDelay() ?: next.also { next = minOf(next * 2, max) }

    @Synchronized fun reset() {
      next = initial
    }
  }

  val reconnectDelay = Backoff(500.milliseconds, 30.seconds)

  companion object {
    private val instance = ReconnectTimings()

    @JvmStatic fun getInstance(): ReconnectTimings = instance
  }
}
