/*
 * Creates ports for clients by choosing reverse or direct creation from the configuration. Both
 * creation methods are inherited from PortForwardingManagerImpl.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

/** The backend's port-forwarding service for its clients. */
class PerClientPortForwardingManagerImpl : PortForwardingManagerImpl(), PerClientPortForwardingManager {
  /**
   * A configuration that isPerClientReversedForwardedPort accepts goes to createReversePort, and
   * every other one goes to createDirectPort. The port number, presentation and labels pass
   * unchanged to the method chosen, and labels default to an empty set.
   */
  suspend fun tryCreatePort(portNumber: Int, configuration: PortConfiguration, presentation: PortPresentation,
                            labels: Set<String> = emptySet()): PortForwardingResult =
    if (configuration.isPerClientReversedForwardedPort()) createReversePort(portNumber, configuration, presentation, labels)
    else createDirectPort(portNumber, configuration, presentation, labels)
}
