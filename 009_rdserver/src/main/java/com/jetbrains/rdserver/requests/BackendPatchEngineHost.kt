package com.jetbrains.rdserver.requests

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.patchModel
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.ConcurrentHashMap

/** Per client: the patch engine whose patches go to the client, and the scope its work runs in. */
class BackendPatchEngineHost(session: ClientAppSession) {
  val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
  val engine: RdPatchEngine = RdPatchEngine { patch -> session.protocol.patchModel.patches.fire(patch) }

  companion object {
    private val hosts = ConcurrentHashMap<ClientAppSession, BackendPatchEngineHost>()

    fun getInstance(session: ClientAppSession): BackendPatchEngineHost = hosts.getOrPut(session) { BackendPatchEngineHost(session) }
  }
}

/** The patch engine of a client. */
fun getEngine(session: ClientAppSession): RdPatchEngine = BackendPatchEngineHost.getInstance(session).engine
