package com.intellij.platform.split.connection.flow

import com.intellij.platform.split.connection.state.ConnectingState
import com.intellij.platform.split.connection.state.ConnectionState
import com.jetbrains.rd.util.threading.coroutines.nextValue

/**
 * Suspends until the connection reports a state other than [ConnectingState]
 * and returns that state.
 */
internal class ConnectionStateAwaiter(private val holder: ConnectionHolder) {
    suspend operator fun invoke(): ConnectionState {
        return holder.connection.connected.nextValue { it.isNotReady() }
    }

    private fun ConnectionState.isNotReady(): Boolean {
        return this != ConnectingState
    }
}
