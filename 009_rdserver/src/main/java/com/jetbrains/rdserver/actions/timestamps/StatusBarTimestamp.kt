/*
 * Rebuilds a status bar for action data on the backend from a model holding an optional file
 * editor id. getData always returns a fresh BackendMockStatusBar for the session's project, with
 * an editor or with null.
 */
package com.jetbrains.rdserver.actions.timestamps

import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.wm.StatusBar
import com.jetbrains.rd.ide.model.RdFileEditorId
import com.jetbrains.rd.ide.model.StatusBarTimestampModel
import com.jetbrains.rdserver.actions.ActionTimestamp
import com.jetbrains.rdserver.actions.ActionTimestampKey
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost

class StatusBarTimestamp(private val session: ClientProjectSession, fileEditorId: RdFileEditorId?) : ActionTimestamp<StatusBarTimestampModel>(
  NAME, StatusBarTimestampModel(fileEditorId)) {
  companion object {
    /**
     * The key takes the platform STATUS_BAR data key's name, so this timestamp answers that data
     * id.
     */
    val NAME = ActionTimestampKey<StatusBarTimestamp, StatusBarTimestampModel>(PlatformDataKeys.STATUS_BAR.name)
  }

  override fun getData(): StatusBar? {
    // The editor is only resolved when the shared timestamp flag allows it
    val editor: FileEditor? = if (ProjectTimestamp.isEnabled()) {
      // A null editor id yields a null editor, just as a disabled flag does.
      model.fileEditorId?.let { editorId ->
        BackendFileEditorHost.getInstance(session).getEditor(editorId)
      }
    }
    else null
    // Built even with a null editor, so the caller still receives a status bar.
    return BackendMockStatusBar(session.project, editor)
  }
}
