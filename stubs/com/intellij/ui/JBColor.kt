// Stand-in for the IDE platform's theme colours (host code, not part of the plug-in): a named colour is the look and
// feel's, or the fallback.
package com.intellij.ui

import java.awt.Color
import javax.swing.UIManager

open class JBColor(regular: Color, val dark: Color) : Color(regular.rgb, true) {
  constructor(regular: Int, dark: Int) : this(Color(regular, true), Color(dark, true))

  companion object {
    @JvmField val MAGENTA: Color = JBColor(Color.MAGENTA, Color.MAGENTA)

    @JvmField val PanelBackground: Color = UIManager.getColor("Panel.background") ?: Color(0xF2F2F2)

    @JvmStatic fun namedColor(name: String, fallback: Color): JBColor = (UIManager.getColor(name) ?: fallback).let { it as? JBColor ?: JBColor(it, it) }

    @JvmStatic fun background(): Color = UIManager.getColor("Panel.background") ?: Color.WHITE

    @JvmStatic fun foreground(): Color = UIManager.getColor("Label.foreground") ?: Color.BLACK

    @JvmStatic fun border(): Color = UIManager.getColor("Separator.foreground") ?: Color.GRAY
  }
}
