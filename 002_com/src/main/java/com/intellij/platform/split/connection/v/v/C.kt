package com.intellij.platform.split.connection.v.v

import kotlin.time.Duration

/** The guest connection's switches (the short names are the ones their callers use): a connection may be disabled for a while, and the next reconnection delayed by a set time. */
class C private constructor() {
  companion object k {
    @Volatile var connectionDisabled: Boolean = false
      private set

    /** Overrides the reconnect timings' delay for the next reconnection only; none by default. */
    @Volatile var reconnectDelay: Duration? = null
      private set

    /** The delay set for the next reconnection, if any: taking it clears it. */
    @Synchronized fun takeReconnectDelay(): Duration? = reconnectDelay.also { reconnectDelay = null }

    fun v(disabled: Boolean) {
      connectionDisabled = disabled
    }

    fun Y(delay: Duration) {
      reconnectDelay = delay
    }
  }
}
