package com.intellij.platform.split.connection.flow

import com.intellij.platform.split.connection.state.ClosedState
import com.intellij.platform.split.connection.state.ThreadSafeProperty

internal class ConnectionCloseLambda(private val connection: SocketConnection) {
    suspend operator fun invoke() {
        try {
            connection.connectLoop()
        } finally {
            // A loop that ends while still connecting or connected leaves the connection closed; a closed or failed one keeps its state.
            if (ThreadSafeProperty.isActive(connection.connected)) connection.connected.value = ClosedState
        }
    }
}
