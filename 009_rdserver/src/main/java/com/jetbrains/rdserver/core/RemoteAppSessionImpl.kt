package com.jetbrains.rdserver.core

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.rd.framework.IProtocol

/**
 * The application-level session of one connected client, with the protocol that its models travel on.
 */
class RemoteAppSessionImpl(override val clientId: ClientId,
                           override val isController: Boolean,
                           val protocol: IProtocol) : ClientAppSession {
  override val projectSessions: MutableList<ClientProjectSession> = java.util.concurrent.CopyOnWriteArrayList()
}

val ClientAppSession.protocol: IProtocol
  get() = (this as RemoteAppSessionImpl).protocol

/** The protocol of a client's project session: its client's. */
val ClientProjectSession.protocolModel: IProtocol
  get() = appSession.protocol
