// Stand-in for the IDE platform's icons (host code, not part of the plug-in): plain coloured squares.
package com.intellij.icons

import java.awt.Color
import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

private class SquareIcon(private val color: Color) : Icon {
  override fun paintIcon(c: Component?, g: Graphics, x: Int, y: Int) {
    g.color = color
    g.fillRect(x + 2, y + 2, 12, 12)
  }

  override fun getIconWidth() = 16
  override fun getIconHeight() = 16
}

object AllIcons {
  object General {
    @JvmField val BalloonError: Icon = SquareIcon(Color.RED)
    @JvmField val InspectionsOK: Icon = SquareIcon(Color.GREEN)
    @JvmField val Information: Icon = SquareIcon(Color.GRAY)
    @JvmField val ContextHelp: Icon = SquareIcon(Color.LIGHT_GRAY)
    @JvmField val ArrowDown: Icon = SquareIcon(Color.DARK_GRAY)
    @JvmField val ArrowRight: Icon = SquareIcon(Color.DARK_GRAY)
    @JvmField val SuccessLogin: Icon = SquareIcon(Color.GREEN)
    @JvmField val NotificationWarning: Icon = SquareIcon(Color.YELLOW)
  }

  object Actions {
    @JvmField val Back: Icon = SquareIcon(Color.GRAY)
  }

  object Debugger {
    @JvmField val Console: Icon = SquareIcon(Color.DARK_GRAY)
  }

  object Toolwindows {
    @JvmField val ToolWindowProject: Icon = SquareIcon(Color.ORANGE)
  }

  object Ide {
    @JvmField val External_link_arrow: Icon = SquareIcon(Color.BLUE)
  }
}
