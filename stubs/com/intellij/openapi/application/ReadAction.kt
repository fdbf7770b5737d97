// Stand-in for the IDE platform's non-blocking read actions (host code, not part of the plug-in): a computation run on an
// executor, dropped once one of its expiry conditions holds, whose result goes to a callback on the UI thread. There is no
// write lock here, so documents count as committed and indexes as ready.
package com.intellij.openapi.application

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor
import java.util.function.BooleanSupplier
import java.util.function.Consumer
import javax.swing.SwingUtilities

object ReadAction {
  @JvmStatic fun <T> nonBlocking(task: Callable<T>): NonBlockingReadAction<T> = NonBlockingReadAction(task, emptyList(), null)
}

class NonBlockingReadAction<T> internal constructor(private val task: Callable<T>,
                                                    private val expired: List<BooleanSupplier>,
                                                    private val onUi: Consumer<T>?) {
  fun withDocumentsCommitted(project: Project): NonBlockingReadAction<T> = this

  fun inSmartMode(project: Project): NonBlockingReadAction<T> = this

  fun expireWhen(condition: BooleanSupplier): NonBlockingReadAction<T> = NonBlockingReadAction(task, expired + condition, onUi)

  fun expireWith(parent: Disposable): NonBlockingReadAction<T> = expireWhen { Disposer.isDisposed(parent) }

  fun finishOnUiThread(modality: ModalityState, consumer: Consumer<T>): NonBlockingReadAction<T> = NonBlockingReadAction(task, expired, consumer)

  /** Runs the computation on [executor]; the future is cancelled if the action expires before or after it. */
  fun submit(executor: Executor): CompletableFuture<T> {
    val future = CompletableFuture<T>()
    fun isExpired() = expired.any { it.asBoolean }
    executor.execute {
      if (isExpired()) { future.cancel(false); return@execute }
      val result = try { task.call() } catch (t: Throwable) { future.completeExceptionally(t); return@execute }
      if (onUi == null) future.complete(result)
      else SwingUtilities.invokeLater {
        if (isExpired()) future.cancel(false) else { onUi.accept(result); future.complete(result) }
      }
    }
    return future
  }
}
