package com.intellij.platform.split.connection.t.t.t

import java.util.concurrent.atomic.AtomicLong

/** The wire statistics of one protocol entity: bytes sent and received for it. */
class EntityWireStatistics(val entityId: Long) {
  val sentBytes = AtomicLong()
  val receivedBytes = AtomicLong()
}
