package com.intellij.platform.split.connection.v.v

import kotlin.time.Duration

/** The guest connection's switches (the short names are the ones their callers use): a connection may be disabled for a while, and the next reconnection delayed by a set time. */
class C private constructor() {
  companion object k {
    @Volatile var connectionDisabled: Boolean = false
      private set

    /** Overrides the reconnection delay of the reconnect timings; none by default. */
    @Volatile var reconnectDelay: Duration? = null
      private set

    fun v(disabled: Boolean) {
      connectionDisabled = disabled
    }

    fun Y(delay: Duration) {
      reconnectDelay = delay
    }
  }
}
