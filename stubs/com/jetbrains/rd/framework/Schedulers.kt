// Stand-in for the rd framework's background scheduler (host code, not part of the plug-in): one thread of its own, ended
// with its lifetime.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors

fun createBackgroundScheduler(lifetime: Lifetime, name: String): IScheduler {
  var thread: Thread? = null
  val executor = Executors.newSingleThreadExecutor { r -> Thread(r, name).apply { isDaemon = true; thread = this } }
  lifetime.onTermination { executor.shutdown() }
  return object : IScheduler {
    override val isActive: Boolean get() = Thread.currentThread() === thread
    override fun queue(action: () -> Unit) { executor.execute(action) }
  }
}
