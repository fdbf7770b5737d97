// Stand-in for the rd framework's viewable list (host code, not part of the plug-in): a list that tells its listeners of each add and remove.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

enum class AddRemove { Add, Remove }

class ListEvent<T>(val kind: AddRemove, val index: Int, val value: T)

interface IViewableList<T> : List<T> {
  fun advise(lifetime: Lifetime, handler: (AddRemove, Int, T) -> Unit)
}

class ViewableList<T> : IViewableList<T>, AbstractList<T>() {
  private val items = java.util.concurrent.CopyOnWriteArrayList<T>()
  private val listeners = java.util.concurrent.CopyOnWriteArrayList<(AddRemove, Int, T) -> Unit>()

  override val size: Int get() = items.size
  override fun get(index: Int): T = items[index]

  fun add(element: T): Boolean {
    items.add(element)
    listeners.forEach { it(AddRemove.Add, items.size - 1, element) }
    return true
  }

  fun remove(element: T): Boolean {
    val index = items.indexOf(element)
    if (index < 0) return false
    items.removeAt(index)
    listeners.forEach { it(AddRemove.Remove, index, element) }
    return true
  }

  fun removeAt(index: Int): T {
    val element = items.removeAt(index)
    listeners.forEach { it(AddRemove.Remove, index, element) }
    return element
  }

  fun addAll(elements: Collection<T>): Boolean {
    elements.forEach { add(it) }
    return elements.isNotEmpty()
  }

  fun clear() {
    while (items.isNotEmpty()) removeAt(items.size - 1)
  }

  /** Tells [handler] of each change, as one event. */
  fun advise(lifetime: Lifetime, handler: (ListEvent<T>) -> Unit) = advise(lifetime) { kind: AddRemove, index: Int, value: T -> handler(ListEvent(kind, index, value)) }

  /** Calls [handler] for each item, with a lifetime that ends when the item is removed or [lifetime] ends. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Int, T) -> Unit) {
    val lifetimes = java.util.IdentityHashMap<Any?, com.jetbrains.rd.util.lifetime.LifetimeDefinition>()
    advise(lifetime) { kind: AddRemove, index: Int, value: T ->
      if (kind == AddRemove.Add) handler(lifetime.createNested().also { lifetimes[value] = it }, index, value)
      else lifetimes.remove(value)?.terminate()
    }
  }

  override fun advise(lifetime: Lifetime, handler: (AddRemove, Int, T) -> Unit) {
    items.forEachIndexed { i, e -> handler(AddRemove.Add, i, e) }
    listeners.add(handler)
    lifetime.onTermination { listeners.remove(handler) }
  }
}
