/*
 * Runs the task once, directly on the calling coroutine, with no delay or thread switch.
 */
package com.intellij.ide.deferred

import kotlinx.coroutines.CoroutineScope

private class RunCoroutine(
  private val task: Runnable,
) {
  suspend operator fun invoke(scope: CoroutineScope) {
    invokeSuspend()
  }

  private suspend fun invokeSuspend() {
    task.run()
  }
}
