package com.intellij.platform.split.connection.flow

import com.intellij.platform.split.connection.state.ConnectingState

internal class ConnectionCloseLambda(private val connection: SocketConnection) {
    suspend operator fun invoke() {
        try {
            connection.connectLoop()
        } finally {
            // Whatever ends the loop, the connection leaves its current state.
            connection.connected.value = ConnectingState
        }
    }
}
