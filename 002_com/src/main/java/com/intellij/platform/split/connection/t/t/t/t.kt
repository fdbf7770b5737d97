package com.intellij.platform.split.connection.t.t.t

import java.util.concurrent.atomic.AtomicLong

/** The wire statistics of one protocol entity (the short name is the one its callers use): bytes sent and received for it. */
class t(val entityId: Long) {
  val sentBytes = AtomicLong()
  val receivedBytes = AtomicLong()
}
