// Stand-in for the IDE platform's shared executors (host code, not part of the plug-in).
package com.intellij.util.concurrency

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AppExecutorUtil {
  private val appExecutor: ExecutorService by lazy { Executors.newCachedThreadPool { Thread(it, "app pool").apply { isDaemon = true } } }

  @JvmStatic fun getAppExecutorService(): ExecutorService = appExecutor
}
