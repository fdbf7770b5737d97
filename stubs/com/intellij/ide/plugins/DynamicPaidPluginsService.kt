// Stand-in for the IDE platform's loader of paid plug-ins (host code, not part of the plug-in): the host loads the paid
// plug-ins it holds; there are none here, so a load loads nothing.
package com.intellij.ide.plugins

class DynamicPaidPluginsService {
  fun loadPaidPlugins() {
  }

  companion object {
    private val instance = DynamicPaidPluginsService()
    @JvmStatic fun getInstance(): DynamicPaidPluginsService = instance
  }
}
