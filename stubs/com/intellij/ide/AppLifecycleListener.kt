// Stand-in for the IDE platform's application lifecycle listener (host code, not part of the plug-in).
package com.intellij.ide

interface AppLifecycleListener {
  fun appFrameCreated(commandLineArgs: List<String>) {}
}
