/*
 * Declares the calls a client makes to the session server: connecting and disconnecting a
 * transport, sending requests and commands, refreshing the session, and trading a one-time token
 * for credentials.
 */
package com.intellij.cwm.transport.client

import com.jetbrains.codeWithMe.model.ClientCommand
import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ClientResponse
import com.jetbrains.codeWithMe.model.CommandResponse
import com.jetbrains.codeWithMe.model.TokenCredentials
import com.jetbrains.codeWithMe.model.TransportInfo
import java.net.URI

/** What a client asks of the session server. */
interface ClientEndpoint {
  fun getUri(): URI
  fun connect(transport: TransportInfo, connectionClientId: String, connectedClientMoniker: String?, connectedUserSubject: String?)
  fun disconnect(transport: TransportInfo, connectionTimeMs: Long, disconnectReason: String, connectionClientId: String,
                 disconnectedClientMoniker: String?, disconnectedUserSubject: String?)
  fun sendRequest(request: ClientRequest): ClientResponse
  fun sendCommand(request: ClientCommand): CommandResponse
  fun refreshSession()
  /**
   * The returned client id and token have the same fields as SessionCredentials.
   */
  fun exchangeOneTimeToken(oneTimeToken: String): TokenCredentials
}
