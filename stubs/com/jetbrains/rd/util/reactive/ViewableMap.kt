// Stand-in for the rd framework's viewable map (host code, not part of the plug-in): a map that tells its listeners of each
// entry added or removed (a replaced value is a remove, then an add).
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

interface IMutableViewableMap<K : Any, V : Any> {
  operator fun get(key: K): V?
  operator fun set(key: K, value: V)
  fun remove(key: K): V?
  fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit)

  /** Calls [handler] for each entry, with a lifetime that ends when the entry is removed or [lifetime] ends. */
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    val entries = java.util.concurrent.ConcurrentHashMap<K, com.jetbrains.rd.util.lifetime.LifetimeDefinition>()
    adviseAddRemove(lifetime) { kind, key, value ->
      if (kind == AddRemove.Add) handler(lifetime.createNested().also { entries[key] = it }, key, value)
      else entries.remove(key)?.terminate()
    }
  }
}

class ViewableMap<K : Any, V : Any> : IMutableViewableMap<K, V> {
  private val map = ConcurrentHashMap<K, V>()
  private val listeners = CopyOnWriteArrayList<(AddRemove, K, V) -> Unit>()

  override fun get(key: K): V? = map[key]

  val entries: Set<Map.Entry<K, V>> get() = map.entries

  override fun set(key: K, value: V) {
    map.put(key, value)?.let { old -> listeners.forEach { it(AddRemove.Remove, key, old) } }
    listeners.forEach { it(AddRemove.Add, key, value) }
  }

  override fun remove(key: K): V? = map.remove(key)?.also { old -> listeners.forEach { it(AddRemove.Remove, key, old) } }

  override fun adviseAddRemove(lifetime: Lifetime, handler: (AddRemove, K, V) -> Unit) {
    map.forEach { (k, v) -> handler(AddRemove.Add, k, v) }
    listeners.add(handler)
    lifetime.onTermination { listeners.remove(handler) }
  }
}
