// Stand-in for the rd platform's per-client port-forwarding manager service (host code, not part of the plug-in).
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession

interface PerClientPortForwardingManager : PortForwardingManager {
  companion object {
    @JvmStatic fun getInstance(session: ClientAppSession): PerClientPortForwardingManager =
      ApplicationManager.getApplication().getService(PerClientPortForwardingManager::class.java)
  }
}
