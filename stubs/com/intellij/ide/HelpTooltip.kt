// Stand-in for the IDE platform's help tooltip (host code, not part of the plug-in): shown as the component's tooltip.
package com.intellij.ide

import java.awt.Component
import javax.swing.JComponent
import javax.swing.ToolTipManager

class HelpTooltip {
  private var description: String? = null

  fun setDescription(description: String): HelpTooltip = apply { this.description = description }

  fun installOn(component: JComponent) {
    component.toolTipText = description
  }

  companion object {
    @JvmStatic fun dispose(component: Component) {
      (component as? JComponent)?.toolTipText = null
    }

    @JvmStatic fun hide(component: Component) {
      ToolTipManager.sharedInstance().mouseExited(java.awt.event.MouseEvent(component, java.awt.event.MouseEvent.MOUSE_EXITED, 0, 0, 0, 0, 0, false))
    }
  }
}
