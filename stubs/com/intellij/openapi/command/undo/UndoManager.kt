// Stand-in for the IDE platform's undo (host code, not part of the plug-in): undoable actions and the documents they touch;
// each project has its own undo manager (a project service).
package com.intellij.openapi.command.undo

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

/** A document, or the file it was loaded from. */
class DocumentReference(val document: Document?, val file: VirtualFile?)

interface UndoableAction {
  val affectedDocuments: Array<DocumentReference>?
  val isGlobal: Boolean
}

abstract class UndoManager {
  abstract fun isUndoInProgress(): Boolean
  abstract fun isRedoInProgress(): Boolean

  companion object {
    @JvmStatic fun getInstance(project: Project): UndoManager = project.getService(UndoManager::class.java)
  }
}
