// Stand-in for the IDE platform's tree and mouse helpers (host code, not part of the plug-in): a double-click listener, the
// popup menu of a component, and a tree's speed search (typing selects the first row that starts with the typed text).
package com.intellij.ui

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnActionEvent
import java.awt.Component
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.JComponent
import javax.swing.JMenuItem
import javax.swing.JPopupMenu
import javax.swing.JTree

/**
 * Adds plain Swing mouse and key listeners in place of the platform's double-click, popup and
 * speed-search support.
 */
abstract class DoubleClickListener {
  protected abstract fun onDoubleClick(event: MouseEvent): Boolean

  fun installOn(component: Component) {
    component.addMouseListener(object : MouseAdapter() {
      override fun mouseClicked(e: MouseEvent) {
        if (e.clickCount == 2 && onDoubleClick(e)) e.consume()
      }
    })
  }
}

object PopupHandler {
  @JvmStatic fun installPopupMenu(component: JComponent, group: ActionGroup, place: String) {
    component.addMouseListener(object : MouseAdapter() {
      override fun mousePressed(e: MouseEvent) = show(e)
      override fun mouseReleased(e: MouseEvent) = show(e)

      private fun show(e: MouseEvent) {
        if (!e.isPopupTrigger) return
        val menu = JPopupMenu(place)
        for (action in group.getChildren(AnActionEvent(null))) {
          // Menu items show the action's class name here, unlike the platform, which shows each
          // action's presentation text.
          menu.add(JMenuItem(action.javaClass.simpleName)).addActionListener { action.actionPerformed(AnActionEvent(null)) }
        }
        menu.show(component, e.x, e.y)
      }
    })
  }
}

open class TreeUIHelper {
  fun installTreeSpeedSearch(tree: JTree) {
    tree.addKeyListener(object : KeyAdapter() {
      private val typed = StringBuilder()

      override fun keyTyped(e: KeyEvent) {
        if (e.keyChar == KeyEvent.VK_ESCAPE.toChar()) { typed.setLength(0); return }
        typed.append(e.keyChar)
        val row = (0 until tree.rowCount).firstOrNull { tree.getPathForRow(it).lastPathComponent.toString().startsWith(typed, true) }
        if (row != null) tree.setSelectionRow(row)
      }
    })
  }

  companion object {
    private val instance = TreeUIHelper()

    @JvmStatic fun getInstance(): TreeUIHelper = instance
  }
}
