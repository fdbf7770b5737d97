/*
 * Removes one client's id from the active-clients list of every project session in each remote
 * application session, run as a queued update.
 */
package com.intellij.cwm.plugin.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.cwmActiveClientsModel
import com.jetbrains.rdserver.core.protocolModel

/**
 * The client id is also the update's identity, so a merging queue can combine repeated removals
 * for the same client.
 */
private class RemoveClientUpdate(val currentClientId: ClientId) : Update(currentClientId) {
  override fun run() {
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) { appSession ->
      appSession.projectSessions.forEach { projectSession ->
        projectSession.protocolModel.cwmActiveClientsModel
          .activeClients.remove(currentClientId.value)
      }
    }
  }
}
