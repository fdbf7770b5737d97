/*
 * Top-level logger for connection code, obtained for the SocketConnection class.
 */
package com.intellij.platform.split.connection.flow

import com.intellij.openapi.diagnostic.Logger

val connectionLogger: Logger = Logger.getInstance(SocketConnection::class.java)
