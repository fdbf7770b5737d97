package com.jetbrains.rdserver.permissions

import com.intellij.openapi.client.ClientProjectSession
import java.util.concurrent.ConcurrentHashMap

/** What one client may do on the backend: the controller may write files; a guest only once the host grants it. */
class ClientPermissionManager(private val session: ClientProjectSession) {
  @Volatile var fileWriteAccessGranted: Boolean = false

  fun hasFileWriteAccess(): Boolean = session.isController || fileWriteAccessGranted

  companion object {
    private val managers = ConcurrentHashMap<ClientProjectSession, ClientPermissionManager>()

    fun getInstance(session: ClientProjectSession): ClientPermissionManager = managers.getOrPut(session) { ClientPermissionManager(session) }
  }
}
