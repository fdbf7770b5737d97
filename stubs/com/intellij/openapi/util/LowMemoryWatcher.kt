// Stand-in for the IDE platform's low-memory watcher (host code, not part of the plug-in): the host calls [onLowMemory]
// when memory runs short, and every registered watcher runs.
package com.intellij.openapi.util

import java.util.concurrent.CopyOnWriteArrayList

class LowMemoryWatcher private constructor(private val runnable: Runnable) {
  fun stop() {
    watchers.remove(this)
  }

  companion object {
    private val watchers = CopyOnWriteArrayList<LowMemoryWatcher>()

    @JvmStatic fun register(runnable: Runnable): LowMemoryWatcher = LowMemoryWatcher(runnable).also { watchers.add(it) }

    @JvmStatic fun onLowMemory() = watchers.forEach { it.runnable.run() }
  }
}
