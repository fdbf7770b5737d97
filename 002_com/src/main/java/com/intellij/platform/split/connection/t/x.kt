package com.intellij.platform.split.connection.t

import com.intellij.platform.split.connection.state.ClosedState
import com.intellij.platform.split.connection.state.ConnectedState
import com.intellij.platform.split.connection.state.ConnectingState
import com.intellij.platform.split.connection.state.ConnectionFailure
import com.intellij.platform.split.connection.state.ConnectionMessageState
import com.intellij.platform.split.connection.state.ConnectionState

// The short names the thin client uses for the connection's states (state.ConnectionState and its kinds).

typealias x = ConnectionState

/** No transport installed yet. */
typealias b = ConnectingState

/** The transport carries the connection. */
typealias F = ConnectedState

/** The wire broke with an error that ends the connection. */
typealias P = ConnectionFailure

/** The wire was lost, with its reason. */
typealias J = ConnectionMessageState

/** The transport was closed. */
typealias s = ClosedState
