package com.jetbrains.rdserver.portForwarding.internal.configuration

import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType

/** What a client asks of a port forwarded for it alone. */
data class PerClientPortAttributes(val preferredPortNumber: Int)

/** A backend port forwarded to one client, opened there at the preferred number. */
class PerClientTcpForwardingConfigurationImpl(val attributes: PerClientPortAttributes)
  : PortConfiguration.TcpForwarding(PortDirectionType.DIRECT, perClient = true)

/** A client's port forwarded to the backend, opened here at the preferred number. */
class PerClientTcpReversedForwardingConfigurationImpl(val attributes: PerClientPortAttributes)
  : PortConfiguration.TcpForwarding(PortDirectionType.REVERSED, perClient = true)
