// Stand-in for the IDE platform's event queue (host code, not part of the plug-in): events go to their component on the
// event dispatch thread.
package com.intellij.ide

import java.awt.AWTEvent
import java.awt.Component
import javax.swing.SwingUtilities

open class IdeEventQueue {
  fun dispatchEvent(event: AWTEvent) {
    val target = event.source as? Component ?: return
    if (SwingUtilities.isEventDispatchThread()) target.dispatchEvent(event) else SwingUtilities.invokeAndWait { target.dispatchEvent(event) }
  }

  companion object {
    private val instance = IdeEventQueue()

    @JvmStatic fun getInstance(): IdeEventQueue = instance
  }
}
