// Stand-in for the rd framework's protocol (host code, not part of the plug-in): the models that both sides share, one of each kind.
package com.jetbrains.rd.framework

import kotlin.reflect.KClass

interface IProtocol {
  fun <T : Any> getOrCreateExtension(kind: KClass<T>, create: () -> T): T
}

class Protocol(val name: String) : IProtocol {
  private val extensions = java.util.concurrent.ConcurrentHashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrCreateExtension(kind: KClass<T>, create: () -> T): T = extensions.computeIfAbsent(kind) { create() } as T
}
