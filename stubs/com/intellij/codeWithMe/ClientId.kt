// Stand-in for the IDE platform's client id (host code, not part of the plug-in): the client whose request runs now, none outside a client's call.
package com.intellij.codeWithMe

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

data class ClientId(val value: String) {
  companion object {
    internal val currentId = ThreadLocal<ClientId?>()

    /** The local user of the IDE. */
    val localId: ClientId = ClientId("Host")

    val currentOrNull: ClientId?
      get() = currentId.get()

    /** The client whose request runs now; the local user outside a client's call. */
    val current: ClientId
      get() = currentOrNull ?: localId

    /** The coroutine context that runs a coroutine as the current client. */
    @JvmStatic fun coroutineContext(): CoroutineContext = current.asContextElement()

    /** Runs [action] as the client [clientId], also where a client is already set. */
    @JvmStatic fun <T> withExplicitClientId(clientId: ClientId, action: () -> T): T = withClientId(clientId, action)

    /** Runs [action] as the client [clientId]. */
    @JvmStatic fun <T> withClientId(clientId: ClientId, action: () -> T): T {
      val old = currentId.get()
      currentId.set(clientId)
      try {
        return action()
      }
      finally {
        currentId.set(old)
      }
    }
  }
}

/** Runs a coroutine as this client. */
fun ClientId.asContextElement(): CoroutineContext.Element = ClientIdContextElement(this)

private class ClientIdContextElement(private val clientId: ClientId) : ThreadContextElement<ClientId?> {
  companion object Key : CoroutineContext.Key<ClientIdContextElement>

  override val key: CoroutineContext.Key<*> get() = Key

  override fun updateThreadContext(context: CoroutineContext): ClientId? =
    ClientId.currentId.get().also { ClientId.currentId.set(clientId) }

  override fun restoreThreadContext(context: CoroutineContext, oldState: ClientId?) = ClientId.currentId.set(oldState)
}
