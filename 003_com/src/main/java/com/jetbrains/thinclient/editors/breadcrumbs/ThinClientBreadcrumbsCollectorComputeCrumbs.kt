/*
 * Asks the backend for breadcrumbs by setting a CrumbSession for the given offset.
 */
package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.jetbrains.rd.ide.editor.getCrumbsSession
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rdclient.document.getTextControlModel

internal class ThinClientBreadcrumbsCollectorComputeCrumbs(
  private val editor: Editor,
  private val offset: Int
) {
  fun invokeSuspend() {
    // If the editor has no text control model or no crumbs session, nothing is set.
    editor.getTextControlModel()?.getCrumbsSession()?.set(CrumbSession(offset, 0))
  }
}
