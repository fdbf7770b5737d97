// Stand-in for the IDE platform's own AWT toolkit parts for remote windows (host code, not part of the plug-in): the screens
// windows are on, the focused window, focus delivery between components and the component under the mouse.
package com.intellij.platform.impl.toolkit

import java.awt.Component
import java.awt.GraphicsConfiguration
import java.awt.GraphicsEnvironment
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import javax.swing.SwingUtilities

class IdeGraphicsEnvironment {
  /** The configuration of the screen that holds most of [bounds]; none where there are no screens. */
  fun findGraphicsConfigurationFor(bounds: Rectangle): GraphicsConfiguration? {
    if (GraphicsEnvironment.isHeadless()) return null
    return GraphicsEnvironment.getLocalGraphicsEnvironment().screenDevices.map { it.defaultConfiguration }
      .maxByOrNull { it.bounds.intersection(bounds).let { r -> if (r.isEmpty) 0 else r.width * r.height } }
  }

  companion object {
    private val instance = IdeGraphicsEnvironment()

    @JvmStatic fun getInstance(): IdeGraphicsEnvironment = instance
  }
}

class IdeKeyboardFocusManagerPeer {
  @Volatile private var focusedWindow: Window? = null

  fun getCurrentFocusedWindow(): Window? = focusedWindow

  fun setCurrentFocusedWindow(window: Window?) { focusedWindow = window }

  companion object {
    /** Moves focus from [current] to [lightweightChild] of [window]; false if the child cannot take it. */
    @JvmStatic fun deliverFocus(current: Component?, lightweightChild: Component, window: Window, temporary: Boolean,
                                focusedWindowChangeAllowed: Boolean, time: Long, cause: FocusEvent.Cause): Boolean {
      if (!lightweightChild.isFocusable || !SwingUtilities.isDescendingFrom(lightweightChild, window)) return false
      current?.dispatchEvent(FocusEvent(current, FocusEvent.FOCUS_LOST, temporary, lightweightChild, cause))
      lightweightChild.dispatchEvent(FocusEvent(lightweightChild, FocusEvent.FOCUS_GAINED, temporary, current, cause))
      return true
    }
  }
}

class IdeMouseInfoPeer {
  @Volatile private var underCursor: Component? = null

  /** Follows the mouse: the component a client's mouse event is over. */
  fun processMouseEvent(event: MouseEvent, target: Window) {
    underCursor = if (event.id == MouseEvent.MOUSE_EXITED) null
                  else SwingUtilities.convertPoint(event.component, event.point, target).let { SwingUtilities.getDeepestComponentAt(target, it.x, it.y) }
  }

  companion object {
    @JvmField val INSTANCE = IdeMouseInfoPeer()

    @JvmStatic fun getComponentUnderCursor(): Component? = INSTANCE.underCursor
  }
}

class IdeToolkit {
  val keyboardFocusManagerPeer = IdeKeyboardFocusManagerPeer()

  companion object {
    private val instance = IdeToolkit()

    @JvmStatic fun getInstance(): IdeToolkit = instance
  }
}
