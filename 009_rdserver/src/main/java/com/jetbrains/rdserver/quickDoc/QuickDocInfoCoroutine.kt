/*
 * Builds quick-doc element info for a documentation target that is already resolved. It computes
 * the target's presentation and hands it to the host, together with the pointer and the caller's
 * scope.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.jetbrains.rd.ide.model.QuickDocElementInfo

import kotlinx.coroutines.CoroutineScope

internal class QuickDocInfoCoroutine(
    private val host: BackendEditorMouseHoverPopupHost,
    private val targetPointer: Pointer<out DocumentationTarget>,
    private val target: DocumentationTarget,
) : suspend (CoroutineScope) -> QuickDocElementInfo? {
    override suspend fun invoke(scope: CoroutineScope): QuickDocElementInfo? {
        // The presentation comes from the live `target`, while `targetPointer` is what is passed
        // on to the host.
        val presentation = target.computePresentation()
        return host.computeQuickDocElementInfo(scope, targetPointer, presentation)
    }
}
