// Stand-in for the rd framework's coroutine helpers (host code, not part of the plug-in): coroutines bound to a lifetime.
package com.jetbrains.rd.util.threading.coroutines

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.IPropertyView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume

/** Runs [block] in [context] until it ends or the lifetime ends. */
fun Lifetime.launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
  coroutineScope.launchIn(context, block)

private fun CoroutineScope.launchIn(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
  launchCoroutine(context, block = block)

/** The first value, the current one included, that meets [condition]. */
suspend fun <T> IPropertyView<T>.nextValue(condition: (T) -> Boolean): T = suspendCancellableCoroutine { continuation ->
  val lifetime = LifetimeDefinition()
  continuation.invokeOnCancellation { lifetime.terminate() }
  advise(lifetime) {
    if (condition(it) && lifetime.isAlive) {
      lifetime.terminate()
      continuation.resume(it)
    }
  }
}
