// Stand-in for the rd platform's forwarded port (host code, not part of the plug-in).
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import javax.swing.Icon

interface ForwardedPort {
  val configuration: PortConfiguration
  val targetPortNumber: Int
  val counterpartPortNumber: Int
  val presentation: PortPresentation
}

/** What a port is shown as to the users. */
class PortPresentation(var name: String? = null, var description: String? = null, val icon: Icon? = null, val tooltip: String? = null)

class PortAlreadyForwardedException(message: String, val port: ForwardedPort) : RuntimeException(message)
