package com.intellij.platform.split.connection.transport.creation.errors

/** No transport could be started. */
class TransportStartException(message: String) : Exception(message)
