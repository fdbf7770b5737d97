package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import javax.swing.Action

private var Editor.crumbLifetime: Lifetime by com.jetbrains.rd.platform.util.userData()

/** Breadcrumbs of the editors bound to the backend: the backend computes the crumbs at an offset, and runs a crumb's actions. */
class ThinClientBreadcrumbsCollector(private val project: Project) {
  /** A crumb that the backend sent, with its actions. */
  class RdCrumb(val project: Project, val text: String, actions: List<CrumbAction>) {
    val contextActions: List<Action> = actions.map { ThinClientBreadcrumbsCollectorRdCrumbAction(it, this, it.name) }
  }

  /** Asks the backend for the crumbs at [offset] of [editor]; the editor's previous request ends. */
  fun computeCrumbs(editor: Editor, offset: Int): Lifetime {
    (editor.crumbLifetime as LifetimeDefinition?)?.terminate()
    editor.crumbLifetime = LifetimeDefinition()
    ThinClientBreadcrumbsCollectorComputeCrumbs(editor, offset).invokeSuspend()
    return editor.crumbLifetime
  }
}
