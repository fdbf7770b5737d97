// Stand-in for the IDE platform's Swing helpers (host code, not part of the plug-in): an ancestor listener with empty
// handlers, the nearest parent of a type, and a scroll pane.
package com.intellij.ui

import java.awt.Component
import javax.swing.JScrollPane
import javax.swing.event.AncestorEvent
import javax.swing.event.AncestorListener

abstract class AncestorListenerAdapter : AncestorListener {
  override fun ancestorAdded(event: AncestorEvent?) {}
  override fun ancestorRemoved(event: AncestorEvent?) {}
  override fun ancestorMoved(event: AncestorEvent?) {}
}

object ComponentUtil {
  @JvmStatic fun <T> getParentOfType(type: Class<out T>, component: Component?): T? {
    var current = component
    while (current != null) {
      if (type.isInstance(current)) return type.cast(current)
      current = current.parent
    }
    return null
  }
}

object ScrollPaneFactory {
  @JvmStatic @JvmOverloads fun createScrollPane(view: Component?, withoutBorder: Boolean = false): JScrollPane =
    JScrollPane(view).also { if (withoutBorder) it.border = null }
}
