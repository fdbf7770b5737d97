package com.intellij.platform.split.connection.network.quic

import com.intellij.platform.split.connection.flow.Endpoint
import com.intellij.platform.split.connection.state.ThreadSafeProperty
import java.util.concurrent.BlockingDeque

/** A byte stream over QUIC: bytes to send and bytes received, queued, and a queue that wakes the transport's loop. */
abstract class QuicStreamTransport : Endpoint {
  abstract val connected: ThreadSafeProperty
  abstract val receivedQueue: BlockingDeque<ByteArray>
  abstract val toSendQueue: BlockingDeque<ByteArray>
  abstract val wakeupQueue: BlockingDeque<Boolean>
}
