// Stand-in for the rd platform's port-forwarding suggestions (host code, not part of the plug-in): a port offered to a client.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.actionSystem.DataKey
import java.util.UUID

data class Suggestion(val id: UUID, val portNumber: Int)

object PortForwardingDataKeys {
  @JvmField val SUGGESTION = DataKey<Suggestion>("PORT_FORWARDING_SUGGESTION")
}
