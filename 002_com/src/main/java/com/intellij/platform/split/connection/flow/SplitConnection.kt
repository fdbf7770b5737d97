package com.intellij.platform.split.connection.flow

import com.intellij.platform.split.connection.state.ThreadSafeProperty
import java.nio.channels.ByteChannel

/** A connected byte channel with its connection state. */
interface SplitConnection : Endpoint {
  val connected: ThreadSafeProperty
  val byteChannel: ByteChannel
}
