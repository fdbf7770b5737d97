// Stand-in for the IDE platform's promises (host code, not part of the plug-in): a value or an error to come, with handlers
// run when it comes.
package org.jetbrains.concurrency

import java.util.concurrent.CompletableFuture

interface Promise<T> {
  fun onSuccess(handler: (T) -> Unit): Promise<T>
  fun onError(handler: (Throwable) -> Unit): Promise<T>
}

class AsyncPromise<T> : Promise<T> {
  private val future = CompletableFuture<T>()

  fun setResult(value: T) { future.complete(value) }

  fun setError(error: Throwable) { future.completeExceptionally(error) }

  override fun onSuccess(handler: (T) -> Unit): Promise<T> = apply { future.thenAccept { handler(it) } }

  override fun onError(handler: (Throwable) -> Unit): Promise<T> =
    apply { future.exceptionally { handler((it as? java.util.concurrent.CompletionException)?.cause ?: it); null } }
}

object Promises {
  @JvmStatic fun <T> resolvedPromise(value: T): Promise<T> = AsyncPromise<T>().also { it.setResult(value) }

  @JvmStatic fun <T> rejectedPromise(error: Throwable): Promise<T> = AsyncPromise<T>().also { it.setError(error) }

  @JvmStatic fun <T> cancelledPromise(): Promise<T> = rejectedPromise(java.util.concurrent.CancellationException())
}
