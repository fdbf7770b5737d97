// Stand-in for the rd platform's port-forwarding configurations (host code, not part of the plug-in):
// a port is either forwarded over TCP (to every client, or per client in one direction) or exposed as a URL.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

interface PortConfiguration {
  open class TcpForwarding(val type: PortDirectionType, val perClient: Boolean) : PortConfiguration

  class UrlExposure(val exposedUrl: String) : PortConfiguration
}

enum class PortDirectionType { DIRECT, REVERSED }

fun PortConfiguration.isGlobalForwardedPort(): Boolean = this is PortConfiguration.TcpForwarding && !perClient

fun PortConfiguration.isPerClientDirectForwardedPort(): Boolean =
  this is PortConfiguration.TcpForwarding && perClient && type == PortDirectionType.DIRECT

fun PortConfiguration.isPerClientReversedForwardedPort(): Boolean =
  this is PortConfiguration.TcpForwarding && perClient && type == PortDirectionType.REVERSED

fun PortConfiguration.isExposedPort(): Boolean = this is PortConfiguration.UrlExposure
