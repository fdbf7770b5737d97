package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.v.J
import com.intellij.platform.split.connection.v.q
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol
import java.net.URI
import java.security.cert.X509Certificate

/**
 * A connection of the thin client to a backend at [uri]: whether the backend asks the client for its licence ([connectionInfo]),
 * the backend's product, the protocol to it and the certificate it presented. A connection known by its link alone asks none.
 */
class ClientConnection(
  val uri: URI,
  val connectionInfo: q = q(false, ""),
  val productInfo: J = J("", false, emptyList(), 0, "", ""),
  val protocol: IProtocol = Protocol(uri.toString()),
  val certificate: X509Certificate? = null,
)
