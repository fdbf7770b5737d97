// Stand-in for the IDE platform's editor font preferences and colour-scheme listener (host code, not part of the plug-in).
package com.intellij.openapi.editor.colors

import com.intellij.util.messages.Topic

class FontPreferences(var fontFamily: String = "Monospaced", private val size: Float = 13f) {
  private val sizes = HashMap<String, Float>()

  fun getSize2D(family: String): Float = sizes[family] ?: size

  fun setSize2D(family: String, size: Float) { sizes[family] = size }

  fun getRegularSubFamily(): String? = null

  fun getBoldSubFamily(): String? = null
}

fun interface EditorColorsListener {
  fun globalSchemeChange(scheme: EditorColorsScheme?)
}
