// Stand-in for the rd platform's coroutine and thread helpers (host code, not part of the plug-in).
package com.jetbrains.rd.platform.codeWithMe.util

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

/**
 * Runs [block] outside the lifetime's cancellation; when the lifetime ends, waits up to [timeout] for it to finish and
 * hands it to [onTimeout] if it has not.
 */
fun Lifetime.launchAndJoinOnTerminationWithSoftCancellation(
  name: String,
  timeout: Duration,
  onTimeout: (Job) -> Unit,
  context: CoroutineContext,
  block: suspend CoroutineScope.() -> Unit,
): Job {
  val job = CoroutineScope(context + CoroutineName(name)).launch(block = block)
  onTermination {
    runBlocking {
      if (withTimeoutOrNull(timeout) { job.join() } == null) onTimeout(job)
    }
  }
  return job
}

object ThreadUtil {
  /** Waits for [thread] to end. */
  @JvmStatic
  fun gracefullyJoinThread(thread: Thread) {
    if (thread == Thread.currentThread()) return
    thread.join()
  }
}
