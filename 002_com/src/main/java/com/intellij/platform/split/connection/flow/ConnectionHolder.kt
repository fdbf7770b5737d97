package com.intellij.platform.split.connection.flow

/** Holds the connection whose state is awaited. */
interface ConnectionHolder {
  val connection: SplitConnection
}

/** Waits until it may connect. */
interface DelayedConnector {
  suspend fun waitFor(timeout: Long, interval: Long)
}

/** The log category of the resumable connection. */
class SplitConnectionLog private constructor()
