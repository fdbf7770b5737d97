// Stand-in for the IDE platform's settings tree (host code, not part of the plug-in): the project a page belongs to is the
// one the dialog was opened for.
package com.intellij.openapi.options.newEditor

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project

object SettingsTreeView {
  @JvmStatic fun prepareProject(project: Project?, configurable: Configurable?): Project? = project
}
