// Stand-in for the IDE platform's editor colour scheme (host code, not part of the plug-in).
package com.intellij.openapi.editor.colors

interface EditorColorsScheme {
  val name: String
}
