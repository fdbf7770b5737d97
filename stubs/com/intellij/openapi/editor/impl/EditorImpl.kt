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
import com.intellij.openapi.editor.EditorKind
import java.awt.BorderLayout
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JScrollPane

class EditorImpl @JvmOverloads constructor(override val document: Document, var editorKind: EditorKind = EditorKind.MAIN_EDITOR) :
  UserDataHolderBase(), Editor {
  val contentComponent: EditorComponentImpl = EditorComponentImpl(this)
  val scrollPane: JScrollPane = JScrollPane(contentComponent)
  /** The editor's whole component: its text in a scroll pane. */
  val component: JComponent = JPanel(BorderLayout()).apply { add(scrollPane) }
  override var isDisposed: Boolean = false
  /** While set, the editor paints nothing (someone else shows its text). */
  var isPaintingSuppressed: Boolean = false
    private set

  fun suppressPainting(suppress: Boolean) { isPaintingSuppressed = suppress }

  val caretModel = CaretModel()
  val selectionModel = SelectionModel()

  class CaretModel {
    var offset: Int = 0
  }

  class SelectionModel {
    var selectionStart: Int = 0
      private set
    var selectionEnd: Int = 0
      private set

    fun setSelection(start: Int, end: Int) { selectionStart = start; selectionEnd = end }
  }

  fun visualToLogicalPosition(position: VisualPosition): LogicalPosition = LogicalPosition(position.line, position.column, position.leansRight)

  fun xyToLogicalPosition(point: Point): LogicalPosition = LogicalPosition(maxOf(0, point.y) / LINE_HEIGHT, maxOf(0, point.x) / CHAR_WIDTH)

  companion object {
    const val LINE_HEIGHT = 16
    const val CHAR_WIDTH = 8
  }
}

/** The component that shows an editor's text. */
class EditorComponentImpl internal constructor(val editor: EditorImpl) : JComponent()
