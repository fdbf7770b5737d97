// Stand-in for the IDE platform's cancellation (host code, not part of the plug-in): while a non-cancellable section is open
// on a thread, cancellation checks there pass.
package com.intellij.openapi.progress

object Cancellation {
  private val depth = ThreadLocal.withInitial { 0 }

  @JvmStatic fun isInNonCancelableSection(): Boolean = depth.get() > 0

  @JvmStatic fun withNonCancelableSection(): AutoCloseable {
    depth.set(depth.get() + 1)
    return AutoCloseable { depth.set(depth.get() - 1) }
  }
}
