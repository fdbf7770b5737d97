// Stand-in for the rd framework's calls and their tasks (host code, not part of the plug-in): a call is answered by the handler
// that the other side set, and a task holds the answer once it is given.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CompletableDeferred

class RdTask<T> {
  internal val result = CompletableDeferred<T>()

  fun set(value: T) { result.complete(value) }

  companion object {
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }
}

class RdCall<TReq, TRes> {
  private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null

  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) { this.handler = handler }

  /** The same, with the scheduler that would cancel a call (none here: calls run where they come in). */
  fun set(cancellationScheduler: Any?, handler: (Lifetime, TReq) -> RdTask<TRes>) = set(handler)

  /** The same, with the handler run on [handlerScheduler]. */
  fun set(cancellationScheduler: Any?, handlerScheduler: com.jetbrains.rd.util.reactive.IScheduler, handler: (Lifetime, TReq) -> RdTask<TRes>) =
    set { lifetime, request ->
      RdTask<TRes>().also { task ->
        handlerScheduler.queue {
          try {
            val answer = handler(lifetime, request).result
            answer.invokeOnCompletion { e -> if (e == null) task.set(answer.getCompleted()) else task.result.completeExceptionally(e) }
          }
          catch (e: Throwable) {
            task.result.completeExceptionally(e)
          }
        }
      }
    }

  /** Starts the call under [lifetime]; the task holds the answer once the handler gives it. */
  fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> = (handler ?: error("no handler is set for this call"))(lifetime, request)

  /** Starts the call under [lifetime] and tells [handler], on [scheduler], how it ended; ending the lifetime cancels it. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: com.jetbrains.rd.util.reactive.IScheduler, request: TReq,
                       handler: (com.jetbrains.rd.framework.RdTaskResult<TRes>) -> Unit) {
    val task = try {
      start(lifetime, request)
    }
    catch (e: Exception) {
      scheduler.queue { handler(com.jetbrains.rd.framework.RdTaskResult.Fault(e)) }
      return
    }
    lifetime.onTermination { task.result.cancel() }
    task.result.invokeOnCompletion { error ->
      scheduler.queue {
        handler(when (error) {
          null -> com.jetbrains.rd.framework.RdTaskResult.Success(@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class) task.result.getCompleted())
          is kotlinx.coroutines.CancellationException -> com.jetbrains.rd.framework.RdTaskResult.Cancelled()
          else -> com.jetbrains.rd.framework.RdTaskResult.Fault(error)
        })
      }
    }
  }

  suspend fun startSuspending(request: TReq): TRes {
    val handler = handler ?: error("no handler is set for this call")
    return handler(Lifetime.Eternal, request).result.await()
  }
}

/** A call answered at once by the handler set on this side. */
class RdEndpoint<TReq, TRes> {
  private var handler: ((TReq) -> TRes)? = null

  fun set(handler: (TReq) -> TRes) { this.handler = handler }

  fun sync(request: TReq): TRes = (handler ?: error("no handler is set for this endpoint"))(request)
}

/** Calls the endpoint with [request] and hands its answer to [onSuccess]. */
fun <TReq, TRes> RdEndpoint<TReq, TRes>.startAndAdviseSuccess(request: TReq, onSuccess: (TRes) -> Unit) = onSuccess(sync(request))
