/*
 * Extends the platform documentation manager so that a quick-doc popup shown by the current
 * session is mirrored on the sessions following it. Each request gets a fresh numeric id: the
 * local session shows the popup through the base class, while each remote follower's
 * BackendQuickDocHost fetches documentation into its editor under the same id, but only when that
 * editor shows the same document. Closing the local popup closes that id on every follower.
 * Following a link inside the popup replays the link target to followers with the id stored in
 * currentSessionId, so a local show must set that field before link navigation.
 */
package com.intellij.cwm.plugin.following.quickDoc

import com.intellij.codeInsight.documentation.DocumentationComponent
import com.intellij.codeInsight.documentation.DocumentationManager
import com.intellij.codeInsight.lookup.LookupManager
import com.intellij.cwm.plugin.following.ClientFollowMeManager
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSession
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.components.service
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.fileEditor.ClientFileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.intellij.ui.popup.PopupUpdateProcessor
import com.jetbrains.rdserver.document.BackendDocumentHost
import com.jetbrains.rdserver.editors.getTextControlId
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

class BackendDocumentationManager(project: Project) : DocumentationManager(project) {

    /**
     * Id of the request last shown on the local session, reused when link navigation is replayed
     * to followers.
     */
    private var currentSessionId = 0
    /**
     * Hands out request ids; incrementAndGet makes the first request 1, the next 2, and so on.
     */
    private val idCounter = AtomicInteger()

    override fun doShowJavaDocInfo(
        elementFuture: CompletableFuture<out PsiElement?>,
        requestFocus: Boolean,
        updateProcessor: PopupUpdateProcessor,
        originalElement: PsiElement?,
        closeCallback: Runnable?,
        documentation: String?,
        useStoredPopupSize: Boolean,
        onAutoUpdate: Boolean,
    ) {
        // Without an editor, an original element or its containing file, nothing is shown on any
        // session, followers included.
        val editor = getEditor() ?: return
        if (originalElement === null) return
        val psiFile = originalElement.containingFile ?: return
        val sessionId = idCounter.incrementAndGet()
        // Wraps the caller's close callback so closing the local popup also closes the same id
        // everywhere, e.g. closing request 3 calls closeDocInfo(follower, 3) for each follower.
        val closeAllFollowers = Runnable {
            closeCallback?.run()
            forEachFollower { session -> closeDocInfo(session, sessionId) }
        }

        // The current session is handled before its followers.
        showDocInfoOnSession(
            elementFuture,
            requestFocus,
            updateProcessor,
            originalElement,
            documentation,
            useStoredPopupSize,
            onAutoUpdate,
            ClientSessionsUtil.getCurrentSession(project),
            editor,
            psiFile,
            sessionId,
            closeAllFollowers
        )

        forEachFollower { session ->
            val clientEditor = if (session.isLocal) null else findMatchingClientEditor(session, editor.document)
            showDocInfoOnSession(
                elementFuture,
                requestFocus,
                updateProcessor,
                originalElement,
                documentation,
                useStoredPopupSize,
                onAutoUpdate,
                session,
                clientEditor,
                psiFile,
                sessionId,
                closeAllFollowers
            )
        }
    }

    fun closeDocInfo(session: ClientProjectSession, sessionId: Int) {
        // Locally only a visible hint is cancelled and sessionId is not checked; a hidden or
        // missing hint leaves nothing to do.
        if (session.isLocal) {
            docInfoHint?.takeIf { it.isVisible }?.let {
                it.cancel()
                return
            }

            return
        }

        // Remote sessions close by id, so only the popup of that request is affected.
        BackendQuickDocHost.getInstance(session).closeDocSession(sessionId)
    }

    fun showJavaDocInfoFor(session: ClientProjectSession, targetElement: PsiElement, sessionId: Int) {
        if (session.isLocal) {
            currentSessionId = sessionId
            // Treated as a click-triggered request only when no completion lookup is active in the
            // editor.
            val onClick = LookupManager.getActiveLookup(getEditor()) == null
            showJavaDocInfo(targetElement, null, onClick, null)
            return
        }

        // The local editor's document decides which follower editor may receive the documentation.
        val document = getEditor()?.document ?: return
        val psiFile = targetElement.containingFile ?: return
        val clientEditor = findMatchingClientEditor(session, document) ?: return
        BackendQuickDocHost.getInstance(session).fetchDocumentation(clientEditor, psiFile, targetElement, null, sessionId)
    }

    private fun forEachFollower(task: (ClientProjectSession) -> Unit) {
        // Followers are those of the current session, so the set can change between calls.
        val manager = ClientFollowMeManager.getInstance(ClientSessionsUtil.getCurrentSession(project))
        val followers = manager.followerSessions

        for (follower in followers) {
            task(follower)
        }
    }

    // Returns the follower's selected editor only if it shows the same document.
    private fun findMatchingClientEditor(session: ClientProjectSession, document: Document): Editor? {
        val documentHost = BackendDocumentHost.getInstance(session.appSession)
        val documentId = documentHost.tryGetSynchronizer(document)?.documentId ?: return null
        val clientSession = session as ClientSession
        // The cast lets the per-client ClientFileEditorManager service be looked up for this
        // session.
        val fileEditorManager = clientSession.service<ClientFileEditorManager>()
        val fileEditor = fileEditorManager.selectedTextEditor ?: return null
        val textControlId = fileEditor.getTextControlId()

        // The editors match only when the synchronizer's document id equals the id in the follower
        // editor's text control.
        return if (documentId == textControlId?.documentId) fileEditor else null
    }

    // The local session shows the popup itself; remote sessions fetch documentation into their editor.
    private fun showDocInfoOnSession(
        elementFuture: CompletableFuture<out PsiElement?>,
        requestFocus: Boolean,
        updateProcessor: PopupUpdateProcessor,
        originalElement: PsiElement?,
        documentation: String?,
        useStoredPopupSize: Boolean,
        onAutoUpdate: Boolean,
        session: ClientProjectSession,
        clientEditor: Editor?,
        psiFile: PsiFile,
        sessionId: Int,
        closeAllFollowers: Runnable
    ) {
        if (session.isLocal) {
            // Stored before calling the base class so later link clicks in this popup reuse the
            // same id.
            currentSessionId = sessionId
            super.doShowJavaDocInfo(
                elementFuture,
                requestFocus,
                updateProcessor,
                originalElement,
                closeAllFollowers,
                documentation,
                useStoredPopupSize,
                onAutoUpdate
            )
            return
        }

        // A remote session without a matching editor is skipped rather than shown elsewhere.
        clientEditor ?: return
        BackendQuickDocHost.getInstance(session).fetchDocumentation(clientEditor, psiFile, sessionId)
    }

    override fun cancelAndFetchDocInfoByLink(
        component: DocumentationComponent,
        provider: DocumentationManager.DocumentationCollector
    ): ActionCallback {
        // Followers receive the link target first, then the base class navigates locally; when
        // getElement returns null, followers are left unchanged.
        provider.getElement(false)?.let { element ->
            forEachFollower { follower ->
                showJavaDocInfoFor(follower, element, currentSessionId)
            }
        }

        return super.cancelAndFetchDocInfoByLink(component, provider)
    }
}
