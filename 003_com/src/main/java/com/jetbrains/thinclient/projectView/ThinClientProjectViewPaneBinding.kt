package com.jetbrains.thinclient.projectView

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.ProjectViewNavigation
import com.jetbrains.codeWithMe.model.ProjectViewPaneModel
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.launch

internal val LOG: Logger = Logger.getInstance(ThinClientProjectViewPane::class.java)

/** Binds a backend project view pane to the client's pane: navigation and drops go to the backend while the lifetime lives. */
class ThinClientProjectViewPaneBinding(val project: Project, val lifetime: Lifetime, val model: ProjectViewPaneModel) {
  fun navigate(ids: List<Int>, requestFocus: Boolean, rightSplit: Boolean = false) {
    if (ids.isNotEmpty()) model.navigate.fire(ProjectViewNavigation(ids, requestFocus, rightSplit))
  }

  fun runDndAction(action: AbstractRdProjectViewDndAction) {
    lifetime.coroutineScope.launch { model.dndAction.startSuspending(action) }
  }
}
