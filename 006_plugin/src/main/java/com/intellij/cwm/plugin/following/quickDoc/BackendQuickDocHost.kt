package com.intellij.cwm.plugin.following.quickDoc

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.jetbrains.rd.ide.model.FollowedQuickDoc
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.editors.getTextControlId
import java.util.Collections
import java.util.WeakHashMap

/** Shows on a follower's client the quick documentation that the user it follows opened, and closes it again. */
class BackendQuickDocHost(private val session: ClientProjectSession) {
  /** Shows, in the follower's [clientEditor], the documentation of [targetElement] (or of the element at its caret) in [psiFile]. */
  fun fetchDocumentation(clientEditor: Editor, psiFile: PsiFile, targetElement: PsiElement?, link: String?, sessionId: Int) {
    val doc = FollowedQuickDoc(sessionId, clientEditor.getTextControlId(), psiFile.virtualFile.name, link ?: targetElement?.toString())
    session.protocolModel.quickDocHostModel.showFollowedDoc.fire(doc)
  }

  fun fetchDocumentation(clientEditor: Editor, psiFile: PsiFile, sessionId: Int) = fetchDocumentation(clientEditor, psiFile, null, null, sessionId)

  fun closeDocSession(sessionId: Int) = session.protocolModel.quickDocHostModel.closeFollowedDoc.fire(sessionId)

  companion object {
    private val hosts = Collections.synchronizedMap(WeakHashMap<ClientProjectSession, BackendQuickDocHost>())

    @JvmStatic fun getInstance(session: ClientProjectSession): BackendQuickDocHost = hosts.getOrPut(session) { BackendQuickDocHost(session) }
  }
}
