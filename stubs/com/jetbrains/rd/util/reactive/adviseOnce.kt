// Stand-in for the rd framework's property helpers (host code, not part of the plug-in): the first value a property is
// given, and a signal fired without a value.
@file:JvmName("AdviseOnceKt")
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

/** Calls [handler] once, with the first value that this property holds (now or later) while [lifetime] lives. */
fun <T : Any> IPropertyView<T?>.adviseOnce(lifetime: Lifetime, handler: (T) -> Unit) {
  val once = lifetime.createNested()
  advise(once) { value ->
    if (value != null && once.isAlive) {
      once.terminate()
      handler(value)
    }
  }
}

fun Signal<Unit>.fire() = fire(Unit)
