// Stand-in for the rd platform's result of forwarding a port (host code, not part of the plug-in).
package com.jetbrains.rd.platform.codeWithMe.portForwarding

sealed class PortForwardingResult {
  class Success(val port: ForwardedPort) : PortForwardingResult()

  open class Error(val message: String) : PortForwardingResult() {
    override fun toString() = "${javaClass.simpleName}($message)"
  }

  class PortOutOfValidRange(val portNumber: Int, val range: IntRange) : Error("Port $portNumber is out of the valid range $range")
  class PortAlreadyForwarded(val portNumber: Int) : Error("Port $portNumber is already forwarded")
  class CyclicForwardingError(val portNumber: Int) : Error("Forwarding port $portNumber would make a cycle")
  class DeclinedByUsers(val portNumber: Int) : Error("Forwarding port $portNumber was declined")
}
