package com.jetbrains.rdserver.daemon

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Per client: what holds back the markup sent to the client, each for as long as a lifetime lives. */
class BackendMarkupSuppressors {
  val globalSuppressor = MarkupSuppressor()

  class MarkupSuppressor {
    private val reasons = CopyOnWriteArrayList<String>()

    val isSuppressed: Boolean get() = reasons.isNotEmpty()

    fun suppress(lifetime: Lifetime, reason: String) {
      reasons.add(reason)
      lifetime.onTermination { reasons.remove(reason) }
    }
  }

  companion object {
    private val suppressors = ConcurrentHashMap<ClientAppSession, BackendMarkupSuppressors>()

    fun getInstance(session: ClientAppSession): BackendMarkupSuppressors = suppressors.getOrPut(session) { BackendMarkupSuppressors() }
  }
}
