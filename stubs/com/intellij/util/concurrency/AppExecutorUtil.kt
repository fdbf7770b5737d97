// Stand-in for the IDE platform's shared executors (host code, not part of the plug-in).
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AppExecutorUtil {
  private val appExecutor: ExecutorService by lazy { Executors.newCachedThreadPool { Thread(it, "app pool").apply { isDaemon = true } } }

  private val scheduledExecutor: ScheduledExecutorService by lazy { Executors.newScheduledThreadPool(1) { Thread(it, "app scheduler").apply { isDaemon = true } } }

  @JvmStatic fun getAppExecutorService(): ExecutorService = appExecutor

  @JvmStatic fun getAppScheduledExecutorService(): ScheduledExecutorService = scheduledExecutor
}
