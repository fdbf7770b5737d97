// Stand-in for the IDE platform's main-toolbar colours (host code, not part of the plug-in): pressed and hovered buttons
// of the header.
package com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar

import com.intellij.ui.JBColor
import java.awt.Color
import javax.swing.JComponent

fun getHeaderBackgroundColor(component: JComponent, state: Int): Color =
  if (state == -1) JBColor.namedColor("MainToolbar.Dropdown.pressedBackground", Color(0xDFE1E5))
  else JBColor.namedColor("MainToolbar.Dropdown.hoverBackground", Color(0xEBECF0))
