// Stand-in for the IDE platform's documentation target (host code, not part of the plug-in): something whose documentation can be shown.
package com.intellij.platform.backend.documentation

import com.intellij.model.Pointer

interface DocumentationTarget {
  fun createPointer(): Pointer<out DocumentationTarget>
  fun computePresentation(): TargetPresentation
  /** The target's documentation as HTML, null when it has none. */
  fun computeDocumentationHtml(): String?
  /** The target a link in its documentation leads to, null when the link leads nowhere. */
  fun resolveLink(url: String): DocumentationTarget? = null
}

class TargetPresentation(val presentableText: String, val locationText: String? = null)

/** Finds the targets whose documentation is shown for a place in a file (an extension the host loads). */
fun interface DocumentationTargetProvider {
  fun documentationTargets(file: com.intellij.psi.PsiFile, offset: Int): List<DocumentationTarget>

  companion object {
    @JvmField val EP_NAME = com.intellij.openapi.extensions.ExtensionPointName<DocumentationTargetProvider>("com.intellij.platform.backend.documentation.targetProvider")
  }
}
