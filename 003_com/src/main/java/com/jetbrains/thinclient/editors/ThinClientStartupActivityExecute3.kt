/*
 * Runs a startup activity's imported-configs notification for a project, skipping it once the
 * project is disposed.
 */
package com.jetbrains.thinclient.editors

import com.intellij.openapi.project.Project

internal class ThinClientStartupActivityExecute3(
  private val project: Project,
  private val activity: ThinClientStartupActivity
) {
  fun invokeSuspend() {
    when {
      project.isDisposed -> return
      else -> activity.notifyAboutImportedConfigs(project)
    }
  }
}
