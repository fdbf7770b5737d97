// Stand-in for the rd platform's forwarded port (host code, not part of the plug-in).
package com.jetbrains.rd.platform.codeWithMe.portForwarding

interface ForwardedPort {
  val configuration: PortConfiguration
  val targetPortNumber: Int
  val counterpartPortNumber: Int
}

/** What a port is shown as to the users. */
class PortPresentation(val name: String? = null)

class PortAlreadyForwardedException(message: String, val port: ForwardedPort) : RuntimeException(message)
