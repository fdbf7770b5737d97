// Stand-in for the IDE platform's editor and the client each editor belongs to (host code, not part of the plug-in).
package com.intellij.openapi.editor

import com.intellij.codeWithMe.ClientId
import java.util.Collections
import java.util.WeakHashMap

interface Editor : com.intellij.openapi.util.UserDataHolder {
  val document: Document
  val isDisposed: Boolean
}

object ClientEditorManager {
  private val owners = Collections.synchronizedMap(WeakHashMap<Editor, ClientId>())

  /** The host opens [editor] for [clientId]. */
  @JvmStatic fun open(editor: Editor, clientId: ClientId) { owners[editor] = clientId }

  @JvmStatic fun getClientId(editor: Editor): ClientId? = owners[editor]
}
