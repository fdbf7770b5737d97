// Stand-in for the rd framework's map helpers (host code, not part of the plug-in).
@file:JvmName("ViewableMapUtilKt")
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IMutableViewableMap

/** Puts [value] under [key], which must be free, for as long as [lifetime] lives. */
fun <K : Any, V : Any> IMutableViewableMap<K, V>.addUnique(lifetime: Lifetime, key: K, value: V) {
  require(get(key) == null) { "key $key is taken" }
  set(key, value)
  lifetime.onTermination { remove(key) }
}

/** Adds [item] to the list for as long as [lifetime] lives. */
fun <T> com.jetbrains.rd.util.reactive.ViewableList<T>.addUnique(lifetime: Lifetime, item: T) {
  require(!contains(item)) { "$item is already in the list" }
  add(item)
  lifetime.onTermination { remove(item) }
}
