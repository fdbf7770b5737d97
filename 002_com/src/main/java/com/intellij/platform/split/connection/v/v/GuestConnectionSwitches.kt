package com.intellij.platform.split.connection.v.v

import kotlin.time.Duration

/** The guest connection's switches: a connection may be disabled for a while, and the next reconnection delayed by a set time. */
class GuestConnectionSwitches private constructor() {
  companion object {
    @Volatile var connectionDisabled: Boolean = false
      private set

    /** Overrides the reconnect timings' delay for the next reconnection only; none by default. */
    @Volatile var reconnectDelay: Duration? = null
      private set

    /** The delay set for the next reconnection, if any: taking it clears it. */
    @Synchronized fun takeReconnectDelay(): Duration? = reconnectDelay.also { reconnectDelay = null }

    fun updateConnectionDisabled(disabled: Boolean) {
      connectionDisabled = disabled
    }

    fun updateReconnectDelay(delay: Duration) {
      reconnectDelay = delay
    }
  }
}
