package com.jetbrains.rdserver.editors

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.model.TextControlId
import java.util.concurrent.ConcurrentHashMap

/** Keeps a backend editor in step with a client's text control. */
class Synchronizer(val textControlId: TextControlId?)

/** The id of this editor's text control on the client that has it open. */
fun Editor.getTextControlId(): TextControlId? = BackendEditorHost.getTextControlId(this)

/** The editors a client has open on the backend, by the text-control ids they go by on the client. */
class BackendEditorHost {
  private val editors = ConcurrentHashMap<TextControlId, Editor>()

  fun bind(id: TextControlId, editor: Editor) { editors[id] = editor }

  /** The backend editor of this client's text control, null if the client has none under [id]. */
  fun tryGetOwnRemoteEditor(id: TextControlId): Editor? = editors[id]

  companion object {
    private val hosts = ConcurrentHashMap<ClientAppSession, BackendEditorHost>()

    fun getInstance(session: ClientAppSession): BackendEditorHost = hosts.getOrPut(session) { BackendEditorHost() }

    /** The text-control id of [editor] on the client that has it open, null if no client has. */
    fun getTextControlId(editor: Editor): TextControlId? =
      hosts.values.firstNotNullOfOrNull { host -> host.editors.entries.firstOrNull { it.value === editor }?.key }

    /** What keeps [editor] in step with a client's text control, null if no client has it open. */
    fun getSynchronizer(editor: Editor): Synchronizer? = getTextControlId(editor)?.let { Synchronizer(it) }
  }
}
