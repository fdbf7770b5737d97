// Stand-in for the IDE platform's editor implementation (host code, not part of the plug-in): a document shown in a
// component, with user data; no folding or soft wraps, so visual and logical positions are the same, and every character
// takes the same room.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.VisualPosition
import com.intellij.openapi.util.UserDataHolderBase
import java.awt.Point
import javax.swing.JComponent

class EditorImpl(override val document: Document) : UserDataHolderBase(), Editor {
  val contentComponent: EditorComponentImpl = EditorComponentImpl(this)
  override var isDisposed: Boolean = false

  fun visualToLogicalPosition(position: VisualPosition): LogicalPosition = LogicalPosition(position.line, position.column, position.leansRight)

  fun xyToLogicalPosition(point: Point): LogicalPosition = LogicalPosition(maxOf(0, point.y) / LINE_HEIGHT, maxOf(0, point.x) / CHAR_WIDTH)

  companion object {
    const val LINE_HEIGHT = 16
    const val CHAR_WIDTH = 8
  }
}

/** The component that shows an editor's text. */
class EditorComponentImpl internal constructor(val editor: EditorImpl) : JComponent()
