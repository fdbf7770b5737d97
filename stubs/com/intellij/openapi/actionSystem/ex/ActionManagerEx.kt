// Stand-in for the IDE platform's extended action manager and button look (host code, not part of the plug-in): an action
// is performed unless its presentation is disabled; a button's background follows its pop state.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import java.awt.Color
import java.awt.Graphics
import javax.swing.JComponent

class AnActionResult(val isPerformed: Boolean)

class ActionManagerEx : ActionManager() {
  fun performWithActionCallbacks(action: AnAction, event: AnActionEvent, runnable: Runnable): AnActionResult {
    if (!event.presentation.isEnabled) return AnActionResult(false)
    runnable.run()
    return AnActionResult(true)
  }

  companion object {
    private val instance = ActionManagerEx()

    @JvmStatic fun getInstanceEx(): ActionManagerEx = instance
  }
}

open class ActionButtonLook {
  open fun paintBackground(g: Graphics, component: JComponent) {
    val state = (component as? ActionButtonComponent)?.getPopState() ?: 0
    if (state == 0) return
    g.color = if (state == -1) Color(0, 0, 0, 40) else Color(0, 0, 0, 20)
    g.fillRect(0, 0, component.width, component.height)
  }

  open fun updateUI() {}

  companion object {
    @JvmField val SYSTEM_LOOK: ActionButtonLook = ActionButtonLook()
  }
}
