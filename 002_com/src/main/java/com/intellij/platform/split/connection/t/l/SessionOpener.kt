package com.intellij.platform.split.connection.t.l

import com.intellij.codeWithMe.ClientId
import com.intellij.platform.split.connection.t.t.h.Transport

/** The host refused the session. */
class SessionDeclined(val reason: String)

/** The host accepted the session. */
class SessionAccepted(val clientId: ClientId)

/**
 * Opens a client's session over a transport: the client names itself and its options on one line; the host answers `OK`
 * or `DECLINED <reason>`, or closes the wire.
 */
object SessionOpener {
  fun openSession(clientId: ClientId, sessionOptions: Map<String, String>, transport: Transport): Any? {
    val output = transport.socket.getOutputStream()
    val options = sessionOptions.entries.joinToString(" ") { "${it.key}=${it.value}" }
    output.write("SESSION ${clientId.value} $options\n".toByteArray())
    output.flush()
    val answer = transport.socket.getInputStream().bufferedReader().readLine() ?: return null
    return when {
      answer == "OK" -> SessionAccepted(clientId)
      answer.startsWith("DECLINED") -> SessionDeclined(answer.removePrefix("DECLINED").trim())
      else -> null
    }
  }
}
