/*
 * Queues messages posted before startDeliveringMessages and runs them at that call, in posting
 * order. After that, post runs each message at once with the recorded session and solution.
 */
package com.jetbrains.rdserver.protocol

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rdserver.core.RemoteProjectSessionImpl

/** Holds what protocol extensions send to a client's project until its session starts delivering them. */
class PerClientProtocolExtListenerManager {
  private val pending = ArrayList<(RemoteProjectSessionImpl, Solution) -> Unit>()
  private var delivering: Pair<RemoteProjectSessionImpl, Solution>? = null

  fun post(message: (RemoteProjectSessionImpl, Solution) -> Unit) {
    // The return inside the lock leaves post once the message is queued. A message for a recorded
    // target runs outside the lock.
    val target = synchronized(this) { delivering ?: run { pending.add(message); return } }
    message(target.first, target.second)
  }

  fun startDeliveringMessages(project: RemoteProjectSessionImpl, solution: Solution) {
    val messages = synchronized(this) {
      delivering = project to solution
      // Copying and clearing under the same lock that post uses means each message is either in
      // this batch or runs directly. No message is lost or run twice.
      pending.toList().also { pending.clear() }
    }
    messages.forEach { it(project, solution) }
  }
}
