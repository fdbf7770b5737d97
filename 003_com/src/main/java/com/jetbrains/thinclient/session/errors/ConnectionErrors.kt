package com.jetbrains.thinclient.session.errors

import com.intellij.platform.split.connection.state.ConnectionFailure

/** The wire broke with an error that ends the connection. */
class ConnectionStateError(val state: Throwable) : Exception(state.message, state) {
  constructor(state: ConnectionFailure) : this(state.error)
}

/** A connection attempt failed; it may be tried again. */
class ConnectionException(message: String) : Exception(message)

/** A connection attempt failed for good. */
class FatalConnectionException(message: String?) : com.intellij.platform.split.connection.v.t.v(message)

/** The client has no descriptor of the backend's product. */
class MissingProductException(val productInfo: com.intellij.platform.split.connection.v.J) : Exception("no product descriptor for " + productInfo.g())
