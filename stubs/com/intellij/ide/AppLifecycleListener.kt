// Stand-in for the IDE platform's application lifecycle listener (host code, not part of the plug-in).
package com.intellij.ide

import com.intellij.util.messages.Topic

interface AppLifecycleListener {
  fun appFrameCreated(commandLineArgs: List<String>) {}

  fun appWillBeClosed(isRestart: Boolean) {}

  companion object {
    @JvmField val TOPIC: Topic<AppLifecycleListener> = Topic("application lifecycle", AppLifecycleListener::class.java)
  }
}
