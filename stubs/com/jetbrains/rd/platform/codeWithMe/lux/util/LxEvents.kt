// Stand-in for the rd platform's conversion of a client's input events into AWT events for a backend window (host code, not
// part of the plug-in): the event goes to the deepest component at its point, or to the window's focus owner.
@file:JvmName("LxEventsKt")
package com.jetbrains.rd.platform.codeWithMe.lux.util

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.ide.model.*
import java.awt.Component
import java.awt.Window
import java.awt.event.InputMethodEvent
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import java.awt.font.TextHitInfo
import java.text.AttributedString
import javax.swing.SwingUtilities

private fun Window.focusTarget(): Component = focusOwner ?: mostRecentFocusOwner ?: this

fun LxKeyEvent.fromLx(clientId: ClientId, target: Window): KeyEvent = KeyEvent(target.focusTarget(), id, time, modifiers, keyCode, keyChar)

fun LxMouseEventBase.fromLx(clientId: ClientId, target: Window, isPopupTrigger: Boolean, refEvent: MouseEvent?): MouseEvent? {
  val event = this as? LxMouseEvent ?: return null
  val component = SwingUtilities.getDeepestComponentAt(target, x, y) ?: target
  val point = SwingUtilities.convertPoint(target, x, y, component)
  val id = when (event.type) {
    LxMouseEventType.Pressed -> MouseEvent.MOUSE_PRESSED
    LxMouseEventType.Released -> MouseEvent.MOUSE_RELEASED
    LxMouseEventType.Clicked -> MouseEvent.MOUSE_CLICKED
    LxMouseEventType.Moved -> MouseEvent.MOUSE_MOVED
    LxMouseEventType.Dragged -> MouseEvent.MOUSE_DRAGGED
    LxMouseEventType.Entered -> MouseEvent.MOUSE_ENTERED
    LxMouseEventType.Exited -> MouseEvent.MOUSE_EXITED
    LxMouseEventType.Wheel -> MouseEvent.MOUSE_WHEEL
  }
  // a drag goes where its press went
  val source = if (event.type == LxMouseEventType.Dragged) refEvent?.component ?: component else component
  return MouseEvent(source, id, time, modifiers, point.x, point.y, event.clickCount, isPopupTrigger, event.button)
}

fun LxInputMethodEvent.fromLx(clientId: ClientId, target: Window): InputMethodEvent =
  InputMethodEvent(target.focusTarget(), InputMethodEvent.INPUT_METHOD_TEXT_CHANGED, time, AttributedString(text).iterator, text.length,
                   TextHitInfo.leading(text.length), null)

fun LxWindowEvent.fromLx(clientId: ClientId, target: Window, resolve: (LxWindowRef?) -> Window?): WindowEvent =
  WindowEvent(target, id, resolve(opposite))
