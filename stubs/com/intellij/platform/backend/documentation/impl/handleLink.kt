// Stand-in for the IDE platform's documentation link handling (host code, not part of the plug-in).
@file:JvmName("HandleLinkKt")
package com.intellij.platform.backend.documentation.impl

import com.intellij.model.Pointer
import com.intellij.platform.backend.documentation.DocumentationTarget
import com.intellij.platform.backend.documentation.TargetPresentation

class DocumentationRequest(val targetPointer: Pointer<out DocumentationTarget>, val presentation: TargetPresentation)

sealed class InternalLinkResult {
  class Request(val request: DocumentationRequest) : InternalLinkResult()
  object CannotResolve : InternalLinkResult()
}

/** Follows a link in a target's documentation to the target it leads to. */
suspend fun handleLink(targetPointer: Pointer<out DocumentationTarget>, url: String): InternalLinkResult {
  val target = targetPointer.dereference()?.resolveLink(url) ?: return InternalLinkResult.CannotResolve
  return InternalLinkResult.Request(DocumentationRequest(target.createPointer(), target.computePresentation()))
}
