// Stand-in for the IDE platform's client sessions (host code, not part of the plug-in): one session per connected client,
// found by its client id or by its kind.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project

interface ClientSession {
  val clientId: ClientId
  val isController: Boolean
  val isGuest: Boolean get() = !isController

  /** The local user's own session. */
  val isLocal: Boolean get() = clientId == ClientId.localId

  /** A session is disposed once the host has removed it. */
  val isDisposed: Boolean get() = this is ClientAppSession && ClientSessionsManager.getAppSession(clientId) !== this
}

interface ClientAppSession : ClientSession {
  /** The client's sessions of the projects it has open. */
  val projectSessions: List<ClientProjectSession>
}

interface ClientProjectSession : ClientSession {
  val project: Project
  val appSession: ClientAppSession
}

enum class ClientKind { CONTROLLER, REMOTE, ALL }

object ClientSessionsManager {
  private val sessions = java.util.concurrent.CopyOnWriteArrayList<ClientAppSession>()

  /** The host adds a session when a client connects and removes it when the client leaves. */
  @JvmStatic fun addSession(session: ClientAppSession) { sessions.add(session) }

  @JvmStatic fun removeSession(session: ClientAppSession) { sessions.remove(session) }

  @JvmStatic fun getAppSession(clientId: ClientId): ClientAppSession? = sessions.firstOrNull { it.clientId == clientId }

  @JvmStatic fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? =
    getAppSession(clientId)?.projectSessions?.firstOrNull { it.project == project }

  @JvmStatic fun getAppSessions(kind: ClientKind): List<ClientAppSession> = sessions.filter {
    when (kind) {
      ClientKind.CONTROLLER -> it.isController
      ClientKind.REMOTE -> !it.isController
      ClientKind.ALL -> true
    }
  }
}

object ClientSessionsUtil {
  /** Runs [action] for each application session of [kind], as its client. */
  @JvmStatic fun forEachSession(application: com.intellij.openapi.application.Application, kind: ClientKind, action: (ClientAppSession) -> Unit) {
    ClientSessionsManager.getAppSessions(kind).forEach { session -> ClientId.withClientId(session.clientId) { action(session) } }
  }

  /** The project session of the client whose request runs now. */
  @JvmStatic fun getCurrentSession(project: Project): ClientProjectSession =
    ClientSessionsManager.getProjectSession(project, ClientId.current) ?: error("no session of ${ClientId.current} in $project")

  /** The session of the client whose request runs now; outside a client's request, the local user's. */
  @JvmStatic fun getCurrentSession(application: com.intellij.openapi.application.Application): ClientAppSession =
    ClientSessionsManager.getAppSession(ClientId.current)
    ?: if (ClientId.current == ClientId.localId) LocalAppSession else error("no session of ${ClientId.current}")

  /** The local user's session, until the host adds one of its own. */
  private object LocalAppSession : ClientAppSession {
    override val clientId = ClientId.localId
    override val isController = true
    override val projectSessions = emptyList<ClientProjectSession>()
  }
}
