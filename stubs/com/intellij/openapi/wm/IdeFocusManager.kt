// Stand-in for the IDE platform's focus manager (host code, not part of the plug-in): the AWT focus owner, and the IDE window
// focused last.
package com.intellij.openapi.wm

import java.awt.Component
import java.awt.KeyboardFocusManager
import java.awt.Window

open class IdeFocusManager {
  val focusOwner: Component? get() = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner

  /** The host's frame or dialog that had focus last. */
  @Volatile var lastFocusedIdeWindow: Window? = null

  /** Gives focus back to the window focused last (or to none). */
  fun requestDefaultFocus(forced: Boolean) {
    lastFocusedIdeWindow?.requestFocus() ?: KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner()
  }

  companion object {
    private val instance = IdeFocusManager()

    @JvmStatic fun getGlobalInstance(): IdeFocusManager = instance
  }
}
