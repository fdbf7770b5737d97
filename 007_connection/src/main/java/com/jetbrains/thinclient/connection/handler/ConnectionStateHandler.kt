/*
 * Base for a client's connection-state handling. Subclasses receive each state and report
 * termination. close records the exit code and cancels the scope the handler was given. A
 * terminated state goes through the same handleConnectionState path as any other state.
 */
package com.jetbrains.thinclient.connection.handler

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.connection.ConnectionCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/** Handles the states of a guest's connection in [scope]; closing ends the scope with the connection's exit code. */
abstract class ConnectionStateHandler(private val scope: CoroutineScope) {
  abstract val clientLabel: String

  /**
   * Null until close runs. Only this class can set it.
   */
  @Volatile var exitCode: Int? = null
    private set

  abstract suspend fun handleConnectionState(state: ConnectionStateKind)

  abstract suspend fun notifyTerminated(exitCode: Int, message: String?)

  suspend fun sendTerminated(state: ConnectionStateKind.Terminated) = handleConnectionState(state)

  /**
   * An unknown code becomes CONNECTION_CODE_UNSPECIFIED, as ConnectionCode.of does.
   */
  fun connectionCodeOf(exitCode: Int): ConnectionCode = ConnectionCode.of(exitCode)

  fun close(exitCode: Int) {
    logger.info("$clientLabel: connection closed with exit code $exitCode")
    // The code is set before the scope is cancelled, so code reacting to the cancellation can
    // already read it.
    this.exitCode = exitCode
    scope.cancel()
  }

  private companion object {
    val logger = Logger.getInstance(ConnectionStateHandler::class.java)
  }
}
