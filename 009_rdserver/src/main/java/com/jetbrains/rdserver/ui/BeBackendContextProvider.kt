package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rd.ide.model.BePopupPosition
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionPointContext
import com.jetbrains.rdserver.editors.BackendEditorHost
import java.awt.Point
import javax.swing.SwingUtilities

/** Where a point of a backend component is on a client: in the client's editor, or at a place of its screen. */
object BeBackendContextProvider {
  fun getPointContext(session: ClientAppSession, point: RelativePoint, position: BePopupPosition?): BePopupPositionContext? {
    val component = point.originalComponent
    if (component is EditorComponentImpl) {
      return BackendEditorHost.getTextControlId(component.editor)?.let { BePopupPositionEditorContext(it, position) }
    }
    val onScreen = Point(point.originalPoint).also { SwingUtilities.convertPointToScreen(it, component) }
    return BePopupPositionPointContext(onScreen.x, onScreen.y, position)
  }
}
