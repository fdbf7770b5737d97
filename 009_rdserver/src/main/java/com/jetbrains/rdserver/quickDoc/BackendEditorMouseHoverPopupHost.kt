package com.jetbrains.rdserver.quickDoc

import com.intellij.model.Pointer
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.DocumentationTargetProvider
import com.intellij.platform.backend.documentation.TargetPresentation
import com.intellij.psi.PsiDocumentManager
import com.intellij.psi.PsiFile
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocElementInfo
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.TextControlId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Serves a client's quick documentation: the info of the element under its caret or mouse, and of the targets its links lead to.
 */
internal class BackendEditorMouseHoverPopupHost(val session: ClientProjectSession) {
  val project: Project get() = session.project

  /** The start of the client's quick-doc session: its calls for documentation and tooltips are bound as the service is made. */
  val sessionStart: Deferred<Unit> = CoroutineScope(Dispatchers.Default).async { SessionStartCoroutine(this@BackendEditorMouseHoverPopupHost)(this) }

  suspend fun computeQuickDocElementInfo(scope: CoroutineScope,
                                         targetPointer: Pointer<out DocumentationTarget>,
                                         presentation: TargetPresentation): QuickDocElementInfo? {
    val target = targetPointer.dereference() ?: return null
    return QuickDocElementInfo(presentation.presentableText, presentation.locationText, target.computeDocumentationHtml())
  }

  /** The documentation of the first target at [offset] of [editor]'s file, null where there is none. */
  fun getQuickDocSession(editor: Editor, editorId: TextControlId, offset: Int): QuickDocSession? {
    val file = PsiDocumentManager.getInstance(project).getPsiFile(editor.document) ?: return null
    val target = findTarget(file, offset) ?: return null
    val presentation = target.computePresentation()
    return QuickDocSession(editorId, offset, QuickDocElementInfo(presentation.presentableText, presentation.locationText,
                                                                 target.computeDocumentationHtml()))
  }

  /** The documentation at [offset] of [file] as a tooltip, null where there is none. */
  fun getHoverTooltip(editor: Editor, file: PsiFile, offset: Int): HoverTooltip? =
    findTarget(file, offset)?.computeDocumentationHtml()?.let { HoverTooltip(it) }

  private fun findTarget(file: PsiFile, offset: Int): DocumentationTarget? =
    DocumentationTargetProvider.EP_NAME.extensionList.firstNotNullOfOrNull { it.documentationTargets(file, offset).firstOrNull() }
}
