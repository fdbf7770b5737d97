// Stand-in for the IDE platform's animated icons (host code, not part of the plug-in): the default spinner, a plain icon.
package com.intellij.ui

import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

open class AnimatedIcon : Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    g.color = Color.GRAY
    g.drawOval(x + 2, y + 2, 12, 12)
  }

  override fun getIconWidth() = 16
  override fun getIconHeight() = 16

  class Default : AnimatedIcon() {
    companion object {
      @JvmField val INSTANCE: AnimatedIcon = Default()
    }
  }
}
