// Stand-in for the IDE platform's text attributes (host code, not part of the plug-in): a style and a colour.
package com.intellij.ui

import java.awt.Color
import java.awt.Font

class SimpleTextAttributes(val style: Int, val fgColor: Color?) {
  companion object {
    @JvmField val REGULAR_ATTRIBUTES = SimpleTextAttributes(Font.PLAIN, null)
    @JvmField val GRAY_ATTRIBUTES = SimpleTextAttributes(Font.PLAIN, Color.GRAY)
  }
}
