package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

object ForwardedPortsFilter {
    private val logger = Logger.getInstance(ForwardedPortsFilter::class.java)

    fun List<ForwardedPort>.filterPortsByDirection(direction: PortDirectionType): List<ForwardedPort> {
      return when (direction) {
          PortDirectionType.DIRECT -> filterDirectForwardedPorts()
          PortDirectionType.REVERSED -> filterReverseForwardedPorts()
      }
    }

    fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> {
        return filter { isGlobalForwardedPort(it.configuration) || isPerClientDirectForwardedPort(it.configuration) }
    }

    fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> {
        return filter { isPerClientReversedForwardedPort(it.configuration) }
    }

    fun List<ForwardedPort>.filterForwardedPortsByTargetPortNumber(
        portDirectionType: PortDirectionType,
        targetPortNumber: Int
    ): List<ForwardedPort> {
        return when (portDirectionType) {
            PortDirectionType.DIRECT -> filterDirectPortsByTargetPortNumber(targetPortNumber)
            PortDirectionType.REVERSED -> filterReversePortsByTargetPortNumber(targetPortNumber)
        }
    }

    fun List<ForwardedPort>.filterForwardedPortsByCounterpartPortNumber(
        portDirectionType: PortDirectionType,
        counterpartPortNumber: Int
    ): List<ForwardedPort> {
        return when (portDirectionType) {
            PortDirectionType.DIRECT -> filterDirectPortsByCounterpartPortNumber(counterpartPortNumber)
            PortDirectionType.REVERSED -> filterReversePortsByCounterpartPortNumber(counterpartPortNumber)
        }
    }

    // backend ports - either target direct forwarded ports or counterpart reversed forwarded ports
    fun List<ForwardedPort>.filterBackendForwardedPorts(portNumber: Int) =
        filterDirectPortsByTargetPortNumber(portNumber) + filterReversePortsByCounterpartPortNumber(portNumber)

    // frontend ports - either counterpart direct forwarded ports or target reversed forwarded ports
    fun List<ForwardedPort>.filterFrontendForwardedPorts(portNumber: Int) =
        filterDirectPortsByCounterpartPortNumber(portNumber) + filterReversePortsByTargetPortNumber(portNumber)

    private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(targetPortNumber: Int) =
        filter {
            (isGlobalForwardedPort(it.configuration) && it.targetPortNumber == targetPortNumber)
                    || (isPerClientDirectForwardedPort(it.configuration) && it.targetPortNumber == targetPortNumber)
        }

    private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(counterpartPortNumber: Int) =
        filter {
            (isGlobalForwardedPort(it.configuration) && it.counterpartPortNumber == counterpartPortNumber)
                    || (isPerClientDirectForwardedPort(it.configuration) && it.counterpartPortNumber == counterpartPortNumber)
        }

    private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(targetPortNumber: Int) =
        filter { isPerClientReversedForwardedPort(it.configuration) && it.targetPortNumber == targetPortNumber }

    private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(counterpartPortNumber: Int) =
        filter { isPerClientReversedForwardedPort(it.configuration) && it.counterpartPortNumber == counterpartPortNumber }
}
