// Stand-in for the rd framework's per-type static values (host code, not part of the plug-in): a stack of values for each type.
package com.jetbrains.rd.util

import java.io.Closeable
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

class Statics<T : Any> private constructor() {
  private val stack = ArrayDeque<T>()

  fun push(value: T): Closeable {
    synchronized(stack) { stack.addLast(value) }
    return Closeable { synchronized(stack) { stack.remove(value) } }
  }

  companion object {
    private val byType = ConcurrentHashMap<KClass<*>, Statics<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(type: KClass<T>): Statics<T> = byType.getOrPut(type) { Statics<T>() } as Statics<T>
  }
}

interface ILoggerFactory
