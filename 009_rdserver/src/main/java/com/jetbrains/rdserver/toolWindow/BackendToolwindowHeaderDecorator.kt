package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.wm.impl.InternalDecorator
import java.awt.BorderLayout
import javax.swing.JLabel

/** The panel of a client's tool window: its stripe title above its content. */
internal class BackendToolwindowHeaderDecorator(toolWindow: BackendToolWindow) : InternalDecorator() {
  init {
    add(JLabel(toolWindow.stripeTitle), BorderLayout.NORTH)
  }
}
