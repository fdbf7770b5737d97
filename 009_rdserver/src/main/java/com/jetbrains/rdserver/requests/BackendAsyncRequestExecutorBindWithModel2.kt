package com.jetbrains.rdserver.requests

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.sync.withLock

internal class BackendAsyncRequestExecutorBindWithModel2(private val executor: BackendAsyncRequestExecutor) {
  // advances the retry timestamp generation while holding the retry mutex
  suspend operator fun invoke(lifetime: Lifetime, unit: Unit) {
    executor.retryTimestampMutex.withLock {
      executor.globalRetryTimestamp = executor.globalRetryTimestamp.incrementGeneration()
    }
  }
}
