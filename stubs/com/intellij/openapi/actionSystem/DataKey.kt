// Stand-in for the IDE platform's data keys (host code, not part of the plug-in): a named key of an action's data context.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.wm.StatusBar

class DataKey<T>(val name: String) {
  companion object {
    @JvmStatic fun <T> create(name: String): DataKey<T> = DataKey(name)
  }
}

object PlatformDataKeys {
  @JvmField val STATUS_BAR = DataKey<StatusBar>("STATUS_BAR")
}
