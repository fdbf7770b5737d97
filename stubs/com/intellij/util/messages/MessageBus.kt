// Stand-in for the IDE platform's message bus (host code, not part of the plug-in): a publisher of a topic calls every
// handler subscribed to it; a connection's handlers leave when it is disposed.
package com.intellij.util.messages

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

class Topic<L : Any>(val displayName: String, val listenerClass: Class<L>) {
  companion object {
    @JvmStatic fun <L : Any> create(displayName: String, listenerClass: Class<L>): Topic<L> = Topic(displayName, listenerClass)
  }
}

/**
 * Unlike the IDE's buses, which form a tree and pass topics down to child buses, this bus stands
 * alone: a publisher reaches only handlers connected to this same bus.
 */
class MessageBus {
  private val handlers = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()

  fun <L : Any> syncPublisher(topic: Topic<L>): L = topic.listenerClass.cast(
    Proxy.newProxyInstance(topic.listenerClass.classLoader, arrayOf(topic.listenerClass)) { _, method, args ->
      if (method.declaringClass == Any::class.java) return@newProxyInstance method.invoke(this, *args.orEmpty())
      for ((t, handler) in handlers) if (t === topic) {
        try { method.invoke(handler, *args.orEmpty()) } catch (e: InvocationTargetException) { throw e.targetException }
      }
      null
    })

  fun connect(parent: Disposable? = null): MessageBusConnection = MessageBusConnection().also { c -> parent?.let { Disposer.register(it, c) } }

  fun simpleConnect(): MessageBusConnection = MessageBusConnection()

  inner class MessageBusConnection internal constructor() : Disposable {
    private val mine = CopyOnWriteArrayList<Pair<Topic<*>, Any>>()

    fun <L : Any> subscribe(topic: Topic<L>, handler: L) {
      val entry = topic to handler
      mine.add(entry)
      handlers.add(entry)
    }

    override fun dispose() {
      handlers.removeAll(mine.toSet())
      mine.clear()
    }
  }
}
