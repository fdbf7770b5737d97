package com.intellij.cwm.plugin.following

import com.intellij.openapi.client.ClientProjectSession
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** Who follows a session: the sessions that mirror what its user does. */
class ClientFollowMeManager {
  /** The sessions following this one, as they start and stop following. */
  val followerSessions: MutableList<ClientProjectSession> = CopyOnWriteArrayList()

  companion object {
    private val managers = Collections.synchronizedMap(WeakHashMap<ClientProjectSession, ClientFollowMeManager>())

    @JvmStatic fun getInstance(session: ClientProjectSession): ClientFollowMeManager = managers.getOrPut(session) { ClientFollowMeManager() }
  }
}
