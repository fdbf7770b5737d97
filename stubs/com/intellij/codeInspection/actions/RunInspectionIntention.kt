// Stand-in for the IDE platform's "run inspection" intention (host code, not part of the plug-in): it runs one inspection
// over a scope the user picks.
package com.intellij.codeInspection.actions

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiFile

open class RunInspectionIntention(val toolName: String) : IntentionAction {
  override val text: String get() = "Run inspection '$toolName'"
  override fun invoke(project: Project, editor: Editor?, file: PsiFile?) {}
}
