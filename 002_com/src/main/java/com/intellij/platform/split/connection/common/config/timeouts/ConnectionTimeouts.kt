/*
 * Four timeouts live as shared Timeout objects; callers read value() at each use, so a new current
 * written by the internal tab applies from the next read.
 */
package com.intellij.platform.split.connection.common.config.timeouts

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/** The connection layer's timeouts; each can be changed while the program runs. */
object ConnectionTimeouts {
  /**
   * Volatile so a write on one thread is seen by readers on other threads.
   */
  class Timeout(val name: String, @Volatile var current: Duration) {
    fun value(): Duration = current
  }

  private val close = Timeout("closeTimeout", 5.seconds)
  private val softCancellation = Timeout("softCancellationTimeout", 5.seconds)
  private val transportStart = Timeout("transportStartTimeout", 30.seconds)
  private val readyFrame = Timeout("readyFrameTimeout", 10.seconds)

  fun closeTimeout(): Timeout = close
  fun softCancellationTimeout(): Timeout = softCancellation
  fun transportStart(): Timeout = transportStart
  fun readyFrame(): Timeout = readyFrame
}
