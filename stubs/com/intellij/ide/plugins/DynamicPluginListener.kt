// Stand-in for the IDE platform's plug-in load listener (host code, not part of the plug-in): told when a plug-in is loaded
// or unloaded without a restart.
package com.intellij.ide.plugins

import com.intellij.util.messages.Topic

interface DynamicPluginListener {
  fun pluginLoaded(pluginId: String) {}
  fun pluginUnloaded(pluginId: String, isUpdate: Boolean) {}

  companion object {
    @JvmField val TOPIC: Topic<DynamicPluginListener> = Topic("dynamic plugins", DynamicPluginListener::class.java)
  }
}
