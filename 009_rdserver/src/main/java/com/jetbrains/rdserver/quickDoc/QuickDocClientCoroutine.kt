/*
 * Runs quick-doc link handling under the identity of the client that is current when this object
 * is invoked. The block passed to `withContext` is a `QuickDocLinkCoroutine` built from the same
 * pointer, url and host, and its result is returned unchanged.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

// Handles the link with the current client id as the coroutine context
internal class QuickDocClientCoroutine(
    private val targetPointer: Pointer<out DocumentationTarget>,
    private val url: String,
    private val host: BackendEditorMouseHoverPopupHost,
) : suspend (CoroutineScope) -> QuickDocElementInfo? {
    override suspend fun invoke(scope: CoroutineScope): QuickDocElementInfo? {
        // `ClientId.current` is read at the moment of this call, so the link coroutine keeps that
        // client id even if it later resumes on other threads. The `scope` argument is unused, and
        // the link coroutine gets the scope of `withContext` instead.
        return withContext(ClientId.current.asContextElement(), QuickDocLinkCoroutine(targetPointer, url, host))
    }
}
