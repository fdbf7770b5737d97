/*
 * Follows a documentation link from a target. `handleLink` resolves the url against the target
 * pointer, and only a `InternalLinkResult.Request` result goes on to the host to become quick-doc
 * element info.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.impl.handleLink
import com.intellij.platform.backend.documentation.impl.InternalLinkResult
import com.jetbrains.rd.ide.model.QuickDocElementInfo

import kotlinx.coroutines.CoroutineScope

internal class QuickDocLinkCoroutine(
    private val targetPointer: Pointer<out DocumentationTarget>,
    private val url: String,
    private val host: BackendEditorMouseHoverPopupHost,
) : suspend (CoroutineScope) -> QuickDocElementInfo? {
    override suspend fun invoke(scope: CoroutineScope): QuickDocElementInfo? {
        // Any other link result, such as an external url or a failed resolution, makes the safe
        // cast yield null, so the method returns null without calling the host.
        val result = handleLink(targetPointer, url) as? InternalLinkResult.Request ?: return null
        // Inside `with`, `presentation` is resolved on the request object, so the host gets the
        // presentation of the link's destination rather than that of the original target.
        return with(result.request) { host.computeQuickDocElementInfo(scope, targetPointer, presentation) }
    }
}
