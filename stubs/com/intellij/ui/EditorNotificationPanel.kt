// Stand-in for the IDE platform's notification banner (host code, not part of the plug-in): a text and a close link on a
// coloured strip.
package com.intellij.ui

import java.awt.BorderLayout
import java.awt.Color
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

open class EditorNotificationPanel(background: Color?) : JPanel(BorderLayout()) {
  private val label = JLabel()
  private val close = JButton("x")

  init {
    this.background = background
    add(label, BorderLayout.CENTER)
  }

  fun setText(text: String) {
    label.text = text
  }

  fun setCloseAction(action: Runnable) {
    close.addActionListener { action.run() }
    add(close, BorderLayout.EAST)
  }
}
