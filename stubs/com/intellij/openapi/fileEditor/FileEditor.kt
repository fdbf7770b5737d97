// Stand-in for the IDE platform's file editor (host code, not part of the plug-in).
package com.intellij.openapi.fileEditor

interface FileEditor

/** A file editor that shows text. */
interface TextEditor : FileEditor {
  val editor: com.intellij.openapi.editor.Editor
}
