/*
 * Suspends the calling coroutine for a set number of milliseconds, then runs the task once.
 */
package com.intellij.ide.deferred

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

private class DelayedRunCoroutine(
  private val delayMillis: Long,
  private val task: Runnable,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    invokeSuspend()
  }

  private suspend fun invokeSuspend() {
    // A zero or negative delay returns at once, so the task runs without waiting.
    delay(delayMillis.toDuration(DurationUnit.MILLISECONDS))
    task.run()
  }
}
