package com.jetbrains.rdserver.undo

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.project.Project
import com.jetbrains.rdserver.vfs.bind

/** The project's undo manager on a backend: it knows whether an undo or redo runs, and whether a client asked for it. */
class BackendUndoManager(private val project: Project) : UndoManager() {
  @Volatile var undoInProgress = false
  @Volatile var redoInProgress = false
  @Volatile var frontendRequestProcessing = false

  override fun isUndoInProgress(): Boolean = undoInProgress

  override fun isRedoInProgress(): Boolean = redoInProgress

  fun isFrontendRequestProcessing(): Boolean = frontendRequestProcessing

  /** The id under which [session]'s client knows the file of [docRef], null if it has no file. */
  fun getFileId(session: ClientAppSession, docRef: DocumentReference): Int? = docRef.file?.bind(session)
}
