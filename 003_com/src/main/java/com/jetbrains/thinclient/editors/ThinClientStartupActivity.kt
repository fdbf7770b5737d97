/*
 * When a project opens on the client, execute hands the work to a separate coroutine body, passing
 * it the project and this activity. notifyAboutImportedConfigs shows an information balloon in the
 * ThinClient group that tells the user the client's settings were imported.
 */
package com.jetbrains.thinclient.editors

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.jetbrains.thinclient.PlatformFrontendSplitBundle

/** After the project opens on the client, tells the user that the client's settings were imported. */
class ThinClientStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    ThinClientStartupActivityExecute3(project, this).invokeSuspend()
  }

  fun notifyAboutImportedConfigs(project: Project) {
    // A key missing from the bundle shows as its own text. The project's name fills the content's
    // {0} parameter.
    Notification("ThinClient", PlatformFrontendSplitBundle.message("thin.client.imported.configs.title"),
                 PlatformFrontendSplitBundle.message("thin.client.imported.configs.content", project.name),
                 NotificationType.INFORMATION).notify(project)
  }
}
