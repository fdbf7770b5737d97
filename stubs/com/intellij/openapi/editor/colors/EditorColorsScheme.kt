// Stand-in for the IDE platform's editor colour scheme and its manager (host code, not part of the plug-in): a scheme
// gives the attributes of the colour roles it defines (none unless it says so).
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes

interface EditorColorsScheme {
  val name: String
  val attributeKeys: Collection<TextAttributesKey> get() = emptyList()
  fun getAttributes(key: TextAttributesKey): TextAttributes? = null
  val fontPreferences: FontPreferences get() = FontPreferences()
}

open class EditorColorsManager {
  var globalScheme: EditorColorsScheme = object : EditorColorsScheme { override val name = "Default" }

  companion object {
    @JvmStatic fun getInstance(): EditorColorsManager =
      com.intellij.openapi.application.ApplicationManager.getApplication().getService(EditorColorsManager::class.java) ?: default

    private val default = EditorColorsManager()

    @JvmField val TOPIC: com.intellij.util.messages.Topic<EditorColorsListener> =
      com.intellij.util.messages.Topic.create("editor colors", EditorColorsListener::class.java)
  }
}
