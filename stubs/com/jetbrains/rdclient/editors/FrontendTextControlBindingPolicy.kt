// Stand-in for the front end's policy extension that decides whether an editor is bound to the backend (host code, not
// part of the plug-in).
package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.util.ThreeState

interface FrontendTextControlBindingPolicy {
  fun shouldBind(editor: Editor): ThreeState
}
