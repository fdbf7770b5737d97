package com.jetbrains.rdserver.portForwarding.utils

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortImpl

object ForwardedPortUtil {
  /** A TCP port that the IDE's own features forward: they label their ports, a user's port has no label. */
  fun isNonUserTcpPort(port: ForwardedPort): Boolean =
    port.configuration is PortConfiguration.TcpForwarding && (port as? ForwardedPortImpl)?.labels?.isNotEmpty() == true
}
