// Stand-in for the IDE platform's link and loading panel (host code, not part of the plug-in): a link runs its action when
// clicked; a loading panel holds its content in an inner panel and says whether it is still loading.
package com.intellij.ui.components

import com.intellij.openapi.Disposable
import java.awt.BorderLayout
import java.awt.Component
import java.awt.LayoutManager
import java.awt.event.ActionEvent
import javax.swing.JButton
import javax.swing.JPanel

class ActionLink(text: String, perform: java.awt.event.ActionListener) : JButton(text) {
  init {
    isBorderPainted = false
    isContentAreaFilled = false
    addActionListener(perform)
  }
}

class JBLoadingPanel(layout: LayoutManager?, parent: Disposable) : JPanel(BorderLayout()) {
  val contentPanel: JPanel = JPanel(layout)
  var isLoading: Boolean = false
    private set

  init {
    super.add(contentPanel, BorderLayout.CENTER, -1)
  }

  fun startLoading() { isLoading = true }

  fun stopLoading() { isLoading = false }

  override fun add(comp: Component, constraints: Any?) = contentPanel.add(comp, constraints)
}
