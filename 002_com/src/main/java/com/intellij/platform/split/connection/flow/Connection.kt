/*
 * Implementations are returned inside TransportInfo; receive suspends until the next
 * ConnectionFrame arrives, while advise and adviseErrors push filtered frames and errors to their
 * handlers until the given lifetime ends.
 */
package com.intellij.platform.split.connection.flow

import com.intellij.platform.split.connection.transport.channel.frame.ConnectionFrame
import com.intellij.platform.split.connection.transport.channel.frame.Frame
import com.jetbrains.rd.util.lifetime.Lifetime

/** A transport's frame connection: frames are sent, received and watched. */
interface Connection : Endpoint {
  fun send(frame: Frame)
  fun isConnected(): Boolean
  fun start()
  fun close()
  suspend fun receive(): ConnectionFrame
  fun advise(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit)
  fun adviseErrors(lifetime: Lifetime, handler: (Throwable) -> Unit)
}
