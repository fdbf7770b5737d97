// Stand-in for the IDE platform's borders (host code, not part of the plug-in): a titled border with its insets inside and
// outside the title, and a border known by name.
package com.intellij.ui.border

import java.awt.Insets
import javax.swing.border.EmptyBorder
import javax.swing.border.TitledBorder

class IdeaTitledBorder(title: String?, indent: Int, val outsideInsets: Insets) : TitledBorder(title) {
  val insideInsets: Insets = Insets(0, indent, 0, 0)
}

class NamedBorder(val name: String, insets: Insets) : EmptyBorder(insets)
