// Stand-in for the front end's queue of async requests to the backend (host code, not part of the plug-in): one per
// session; the id of the last request it queued, -1 before any.
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession
import java.util.Collections
import java.util.WeakHashMap

class FrontendAsyncRequestExecutor {
  @Volatile var lastQueuedRequest: Long = -1
    private set

  /** Queues a request and gives its id. */
  fun queue(): Long = synchronized(this) { ++lastQueuedRequest }

  companion object {
    private val executors = Collections.synchronizedMap(WeakHashMap<ClientAppSession, FrontendAsyncRequestExecutor>())

    @JvmStatic fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor = executors.getOrPut(session) { FrontendAsyncRequestExecutor() }
  }
}
