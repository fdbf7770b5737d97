package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.ui.UITheme
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfoImpl
import com.intellij.openapi.editor.colors.EditorColorsScheme

/**
 * Look-and-feel info whose editor scheme id is the name of the given scheme, if any.
 */
internal class HostThemeLookAndFeel(
  uiTheme: UITheme,
  private val scheme: EditorColorsScheme?
) : UIThemeLookAndFeelInfoImpl(uiTheme) {
  override fun getEditorSchemeId(): String? {
    return scheme?.name
  }
}
