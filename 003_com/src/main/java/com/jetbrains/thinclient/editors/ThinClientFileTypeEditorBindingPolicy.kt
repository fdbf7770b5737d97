/*
 * Binding policy that claims an editor for the backend whenever shouldBindToBackend accepts it.
 */
package com.jetbrains.thinclient.editors

import com.intellij.ide.rpc.shouldBindToBackend
import com.intellij.openapi.editor.Editor
import com.intellij.util.ThreeState
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy

private class ThinClientFileTypeEditorBindingPolicy : FrontendTextControlBindingPolicy {
  override fun shouldBind(editor: Editor): ThreeState {
    // A rejected editor gets UNSURE rather than NO, so it stays undecided.
    return if (shouldBindToBackend(editor)) ThreeState.YES else ThreeState.UNSURE
  }
}
