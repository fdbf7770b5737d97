/*
 * Describes each session-server request as a target URI, a relative path and a JSON body. Every
 * request is sent as a POST with no extra headers and a thirty-second timeout. Each subclass fixes
 * only its path and body type.
 */
package com.intellij.cwm.transport.client.requests

import com.jetbrains.codeWithMe.model.BasicConnectInfo
import com.jetbrains.codeWithMe.model.BasicDisconnectInfo
import com.jetbrains.codeWithMe.model.ClientCommand
import com.jetbrains.codeWithMe.model.ClientRequest
import com.jetbrains.codeWithMe.model.ConnectInfo
import com.jetbrains.codeWithMe.model.DisconnectInfo
import com.jetbrains.codeWithMe.model.SessionCredentials
import java.net.URI
import java.time.Duration

/** The server a request goes to. */
class RequestTarget(private val uri: URI) {
  fun url(): URI = uri
}

/**
 * TransportRequest.options always uses this default. Another timeout needs options built with a
 * different Duration.
 */
class RequestOptions(val timeout: Duration = Duration.ofSeconds(30))

/** A request to the session server: a JSON [body] posted to [path]. */
abstract class TransportRequest(private val uri: URI, private val body: Any?, private val path: String) {
  fun target(): RequestTarget = RequestTarget(uri)
  fun path(): String = path
  /**
   * Session and token lookups are POSTs too.
   */
  fun method(): String = "POST"
  fun body(): Any? = body
  fun headers(): Map<String, String> = emptyMap()
  fun options(): RequestOptions = RequestOptions()
}

class ConnectRequest(uri: URI, body: ConnectInfo) : TransportRequest(uri, body, "connect")
class ReconnectRequest(uri: URI, body: BasicConnectInfo) : TransportRequest(uri, body, "reconnect")
class DisconnectWithReasonRequest(uri: URI, body: DisconnectInfo) : TransportRequest(uri, body, "disconnect")
/**
 * The basic disconnect carries only transport data and goes to a nested path. The full disconnect
 * also carries credentials and identities.
 */
class DisconnectRequest(uri: URI, body: BasicDisconnectInfo) : TransportRequest(uri, body, "disconnect/basic")
class SendRequest(uri: URI, body: ClientRequest) : TransportRequest(uri, body, "request")
class SendCommandRequest(uri: URI, body: ClientCommand) : TransportRequest(uri, body, "command")
class SessionInfoRequest(uri: URI, body: SessionCredentials) : TransportRequest(uri, body, "session")
/**
 * The body is a bare String, so it is encoded as a quoted JSON string literal.
 */
class OneTimeTokenRequest(uri: URI, body: String) : TransportRequest(uri, body, "token")
