// Stand-in for the IDE platform's fluent iterable (host code, not part of the plug-in).
package com.intellij.util.containers

class JBIterable<E> private constructor(private val source: Iterable<E>) : Iterable<E> {
  override fun iterator(): Iterator<E> = source.iterator()

  fun skip(count: Int): JBIterable<E> = from(Iterable { source.asSequence().drop(count).iterator() })

  fun filter(predicate: (E) -> Boolean): JBIterable<E> = from(Iterable { source.asSequence().filter(predicate).iterator() })

  fun find(predicate: (E) -> Boolean): E? = source.firstOrNull(predicate)

  fun first(): E? = source.firstOrNull()

  companion object {
    @JvmStatic fun <E> from(iterable: Iterable<E>): JBIterable<E> = iterable as? JBIterable<E> ?: JBIterable(iterable)
  }
}
