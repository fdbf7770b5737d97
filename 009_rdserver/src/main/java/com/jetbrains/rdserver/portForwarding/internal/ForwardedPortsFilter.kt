/*
 * Selects forwarded ports from a list by direction and by port number, without keeping any state
 * between calls. A port counts as direct when its configuration is global or per-client direct,
 * and as reversed when it is per-client reversed. The public number filters branch on
 * PortDirectionType and then use one private extension filter, which tests both the direction and
 * one port number field. The backend and frontend helpers join a direct result and a reversed
 * result, with the direct matches first.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

object ForwardedPortsFilter {
    private val logger = Logger.getInstance(ForwardedPortsFilter::class.java)

    /**
     * A `when` used as a value must cover every PortDirectionType, so a new direction fails to
     * compile until this dispatch and the two number dispatches below handle it.
     */
    fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> {
      return when (direction) {
          PortDirectionType.DIRECT -> filterDirectForwardedPorts()
          PortDirectionType.REVERSED -> filterReverseForwardedPorts()
      }
    }

    /**
     * Global ports are kept here but never by the reverse filter, so they always count as direct.
     */
    fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> {
        return filter { it.configuration.isGlobalForwardedPort() || it.configuration.isPerClientDirectForwardedPort() }
    }

    fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> {
        return filter { it.configuration.isPerClientReversedForwardedPort() }
    }

    /**
     * Only targetPortNumber is compared, and only among ports of the given direction, so an empty
     * list or no match gives an empty list.
     */
    fun filterForwardedPortsByTargetPortNumber(
        ports: List<ForwardedPort>,
        portDirectionType: PortDirectionType,
        targetPortNumber: Int
    ): List<ForwardedPort> {
        return when (portDirectionType) {
            PortDirectionType.DIRECT -> ports.filterDirectPortsByTargetPortNumber(targetPortNumber)
            PortDirectionType.REVERSED -> ports.filterReversePortsByTargetPortNumber(targetPortNumber)
        }
    }

    /**
     * This mirrors the target version but compares counterpartPortNumber, which the backend and
     * frontend helpers treat as the other side of the forwarding.
     */
    fun filterForwardedPortsByCounterpartPortNumber(
        ports: List<ForwardedPort>,
        portDirectionType: PortDirectionType,
        counterpartPortNumber: Int
    ): List<ForwardedPort> {
        return when (portDirectionType) {
            PortDirectionType.DIRECT -> ports.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
            PortDirectionType.REVERSED -> ports.filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
        }
    }

    // backend ports - either target direct forwarded ports or counterpart reversed forwarded ports
    fun filterBackendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int) =
        ports.filterDirectPortsByTargetPortNumber(portNumber) + ports.filterReversePortsByCounterpartPortNumber(portNumber)

    // frontend ports - either counterpart direct forwarded ports or target reversed forwarded ports
    fun filterFrontendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int) =
        ports.filterDirectPortsByCounterpartPortNumber(portNumber) + ports.filterReversePortsByTargetPortNumber(portNumber)

    /**
     * Both alternatives compare the same field, so this is the direct-port test plus one target
     * match, and each element is tested once.
     */
    private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int) =
        filter {
            (it.configuration.isGlobalForwardedPort() && it.targetPortNumber == targetPortNumber)
                    || (it.configuration.isPerClientDirectForwardedPort() && it.targetPortNumber == targetPortNumber)
        }

    private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int) =
        filter {
            (it.configuration.isGlobalForwardedPort() && it.counterpartPortNumber == counterpartPortNumber)
                    || (it.configuration.isPerClientDirectForwardedPort() && it.counterpartPortNumber == counterpartPortNumber)
        }

    /**
     * For frontend port 3000, a direct port with counterpart 3000 comes first and a reversed port
     * with target 3000 comes after it.
     */
    private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int) =
        filter { it.configuration.isPerClientReversedForwardedPort() && it.targetPortNumber == targetPortNumber }

    private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int) =
        filter { it.configuration.isPerClientReversedForwardedPort() && it.counterpartPortNumber == counterpartPortNumber }
}
