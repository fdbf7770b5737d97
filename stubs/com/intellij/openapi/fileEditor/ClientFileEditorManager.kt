// Stand-in for the IDE platform's per-client file editor manager (host code, not part of the plug-in): the editor a client
// has selected, set by the host as the client switches editors.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.Editor

@Service
class ClientFileEditorManager(val session: ClientSession) {
  @Volatile var selectedTextEditor: Editor? = null
}
