package com.jetbrains.rdserver.requests

import kotlinx.coroutines.sync.Mutex

/**
 * Runs the clients' asynchronous requests; a request that began before the last retry signal is retried.
 */
internal class BackendAsyncRequestExecutor {
  val retryTimestampMutex = Mutex()
  var globalRetryTimestamp = RetryTimestamp(0)

  /** The generation of the retry signals seen so far. */
  data class RetryTimestamp(val generation: Long) {
    fun incrementGeneration() = RetryTimestamp(generation + 1)
  }
}
