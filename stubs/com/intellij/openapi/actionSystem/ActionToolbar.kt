// Stand-in for the IDE platform's action toolbars (host code, not part of the plug-in): a toolbar found among a
// component's parents updates its actions when asked.
package com.intellij.openapi.actionSystem

import java.awt.Component
import java.awt.Dimension

interface ActionToolbar {
  fun updateActionsAsync()

  companion object {
    @JvmField val DEFAULT_MINIMUM_BUTTON_SIZE: Dimension = Dimension(22, 22)

    @JvmStatic fun findToolbarBy(component: Component?): ActionToolbar? =
      generateSequence(component) { it.parent }.filterIsInstance<ActionToolbar>().firstOrNull()
  }
}
