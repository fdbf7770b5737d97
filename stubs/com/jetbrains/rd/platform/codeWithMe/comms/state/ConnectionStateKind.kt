// Stand-in for the rd platform's connection state kinds (host code, not part of the plug-in).
package com.jetbrains.rd.platform.codeWithMe.comms.state

abstract class ConnectionStateKind {
  object Connecting : ConnectionStateKind()
  class Declined(val reason: com.intellij.platform.split.connection.ConnectionDeclineReason) : ConnectionStateKind()
  class Terminated(val exitCode: Int, val message: String?) : ConnectionStateKind()
}
