package com.jetbrains.rdserver.lux.services

import com.intellij.util.application
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The host side of remote windows. */
class LuxHostService {
  /** Set when the welcome frame is to wait until a client is there to see it (a host with no project). */
  @Volatile var isWelcomeFrameShowingPostponed: Boolean = false
    private set

  fun postponeWelcomeFrameShowing() {
    isWelcomeFrameShowingPostponed = true
  }

  private val ids = AtomicInteger()
  private val adapters = ConcurrentHashMap<Int, LuxComponentAdapter>()

  /** The client connection remote windows are bound to; none while no client is connected. */
  @Volatile var connection: LuxHostConnection? = null

  /** Registers [adapter] while [lifetime] lives, under the id returned. */
  fun register(lifetime: Lifetime, adapter: LuxComponentAdapter): Int =
    ids.incrementAndGet().also { id -> adapters[id] = adapter; lifetime.onTermination { adapters.remove(id) } }

  fun getAdapter(id: Int): LuxComponentAdapter? = adapters[id]

  /** Binds [adapter]'s window to the client's connection, if one is there. */
  fun bindIfPossible(adapter: LuxComponentAdapter) {
    connection?.takeIf { it.lifetime.isAlive }?.let { adapter.bindTo(it) }
  }

  companion object {
    @JvmStatic
    fun getInstance(): LuxHostService = application.getService(LuxHostService::class.java)
  }
}
