// Stand-in for the IDE platform's usage statistics of the IDE's lifecycle (host code, not part of the plug-in): it counts
// the events and sends nothing.
package com.intellij.featureStatistics.fusCollectors

import java.util.concurrent.atomic.AtomicInteger

object LifecycleUsageTriggerCollector {
  val ideStarts = AtomicInteger()

  @JvmStatic
  fun onIdeStart() {
    ideStarts.incrementAndGet()
  }
}
