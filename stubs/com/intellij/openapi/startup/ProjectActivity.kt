// Stand-in for the IDE platform's post-startup activity extension point (host code, not part of the plug-in).
package com.intellij.openapi.startup

import com.intellij.openapi.project.Project

interface ProjectActivity {
  suspend fun execute(project: Project)
}
