// Stand-in for the IDE platform's text attributes key (host code, not part of the plug-in): a named colour role.
package com.intellij.openapi.editor.colors

data class TextAttributesKey(val externalName: String) {
  companion object {
    @JvmStatic fun createTextAttributesKey(name: String) = TextAttributesKey(name)
  }
}
