package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Hears a client's session on a project start: before its solution goes to the client, and once it has it. */
interface RemoteClientSessionListener {
  fun sessionStarting(lifetime: Lifetime, session: RemoteProjectSessionImpl) {}

  fun sessionStarted(lifetime: Lifetime, session: RemoteProjectSessionImpl, solution: Solution) {}
}

/** The project-level session of one connected client; the services it names are loaded as the session starts. */
class RemoteProjectSessionImpl(override val appSession: ClientAppSession,
                               override val project: Project,
                               private val servicesToPreload: List<Class<*>> = emptyList()) : ClientProjectSession {
  override val clientId: ClientId get() = appSession.clientId
  override val isController: Boolean get() = appSession.isController

  init {
    (appSession as? RemoteAppSessionImpl)?.projectSessions?.add(this)
  }

  fun preloadServices(scope: CoroutineScope) {
    for (service in servicesToPreload) scope.launch { project.getService(service) }
  }
}
