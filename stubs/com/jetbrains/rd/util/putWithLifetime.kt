// Stand-in for the rd framework's map entry bound to a lifetime (host code, not part of the plug-in): removed when it ends.
@file:JvmName("PutWithLifetimeKt")
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableMap

fun <K : Any, V : Any> IMutableViewableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  if (!lifetime.isAlive) return
  set(key, value)
  lifetime.onTermination { if (get(key) === value) remove(key) }
}
