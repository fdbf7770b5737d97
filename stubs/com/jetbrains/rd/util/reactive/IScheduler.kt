// Stand-in for the rd framework's schedulers (host code, not part of the plug-in): where a protocol's messages are handled.
package com.jetbrains.rd.util.reactive

interface IScheduler {
  /** Whether the caller is on this scheduler's thread. */
  val isActive: Boolean
  fun queue(action: () -> Unit)
}
