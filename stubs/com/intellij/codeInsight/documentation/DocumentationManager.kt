// Stand-in for the IDE platform's quick documentation manager (host code, not part of the plug-in): it shows an element's
// documentation in a hint over the project's editor; following a link shows the linked element.
package com.intellij.codeInsight.documentation

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.ActionCallback
import com.intellij.psi.PsiElement
import com.intellij.ui.popup.PopupUpdateProcessor
import java.util.concurrent.CompletableFuture

/** The component that shows documentation, with the element it shows. */
class DocumentationComponent(val element: PsiElement?)

open class DocumentationManager(val project: Project) {
  /** The documentation hint now shown: the element it shows, until cancelled. */
  class DocInfoHint(var element: PsiElement?, var documentation: String?, private val closeCallback: Runnable?) {
    var isVisible: Boolean = true
      private set

    fun cancel() {
      if (!isVisible) return
      isVisible = false
      closeCallback?.run()
    }
  }

  /** Finds the element a link points to. */
  abstract class DocumentationCollector {
    abstract fun getElement(onlyCached: Boolean): PsiElement?
  }

  /** The editor the documentation shows over: set by the host as the user switches editors. */
  @Volatile private var editor: Editor? = null

  fun setEditor(editor: Editor?) {
    this.editor = editor
  }

  var docInfoHint: DocInfoHint? = null
    private set

  fun getEditor(): Editor? = editor

  fun showJavaDocInfo(element: PsiElement, original: PsiElement?, requestFocus: Boolean, closeCallback: Runnable?) {
    val processor = object : PopupUpdateProcessor(project) { override fun updatePopup(element: Any?) {} }
    doShowJavaDocInfo(CompletableFuture.completedFuture(element), requestFocus, processor, original ?: element, closeCallback, null, false, false)
  }

  protected open fun doShowJavaDocInfo(elementFuture: CompletableFuture<out PsiElement?>, requestFocus: Boolean, updateProcessor: PopupUpdateProcessor,
                                       originalElement: PsiElement?, closeCallback: Runnable?, documentation: String?,
                                       useStoredPopupSize: Boolean, onAutoUpdate: Boolean) {
    docInfoHint?.cancel()
    val element = elementFuture.get()
    docInfoHint = DocInfoHint(element, documentation, closeCallback)
    updateProcessor.updatePopup(element)
  }

  open fun cancelAndFetchDocInfoByLink(component: DocumentationComponent, provider: DocumentationCollector): ActionCallback {
    val element = provider.getElement(false) ?: return ActionCallback.REJECTED
    // the shown hint shows the linked element in its place: it stays open, with its close callback
    docInfoHint?.apply { this.element = element; documentation = null }
    return ActionCallback.DONE
  }
}
