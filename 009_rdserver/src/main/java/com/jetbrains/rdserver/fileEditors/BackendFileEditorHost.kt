package com.jetbrains.rdserver.fileEditors

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.jetbrains.rd.ide.model.RdFileEditorId
import java.util.concurrent.ConcurrentHashMap

/** The file editors a client has open on the backend, by the ids they go by on the client. */
class BackendFileEditorHost {
  private val editors = ConcurrentHashMap<RdFileEditorId, FileEditor>()

  fun bind(id: RdFileEditorId, editor: FileEditor) { editors[id] = editor }

  fun getEditor(id: RdFileEditorId): FileEditor? = editors[id]

  companion object {
    private val hosts = ConcurrentHashMap<ClientProjectSession, BackendFileEditorHost>()

    fun getInstance(session: ClientProjectSession): BackendFileEditorHost = hosts.getOrPut(session) { BackendFileEditorHost() }
  }
}
