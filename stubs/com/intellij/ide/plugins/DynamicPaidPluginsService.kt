// Stand-in for the IDE platform's loader of paid plug-ins (host code, not part of the plug-in): the host loads the paid
// plug-ins it holds; there are none here, so a load counts the requests and loads nothing.
package com.intellij.ide.plugins

class DynamicPaidPluginsService {
  var loadRequests: Int = 0
    private set

  fun loadPaidPlugins() {
    loadRequests++
  }

  companion object {
    private val instance = DynamicPaidPluginsService()
    @JvmStatic fun getInstance(): DynamicPaidPluginsService = instance
  }
}
