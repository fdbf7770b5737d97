// Stand-in for the rd platform's connection state kinds (host code, not part of the plug-in).
package com.jetbrains.rd.platform.codeWithMe.comms.state

sealed class ConnectionStateKind {
  object Connecting : ConnectionStateKind()
}
