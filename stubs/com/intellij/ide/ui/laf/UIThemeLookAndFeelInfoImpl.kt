// Stand-in for the IDE platform's look-and-feel of a theme (host code, not part of the plug-in).
package com.intellij.ide.ui.laf

import com.intellij.ide.ui.UITheme

open class UIThemeLookAndFeelInfoImpl(val theme: UITheme) {
  val name: String
    get() = theme.name

  open fun getEditorSchemeId(): String? = theme.editorScheme
}
