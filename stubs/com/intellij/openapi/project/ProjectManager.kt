// Stand-in for the IDE platform's project manager (host code, not part of the plug-in): the default project and the
// projects opened from a folder.
package com.intellij.openapi.project

import com.intellij.openapi.application.ApplicationManager
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

open class ProjectManager {
  val defaultProject: Project = Project(Path.of(System.getProperty("java.io.tmpdir"), "default-project"))
  val openProjects: MutableList<Project> = CopyOnWriteArrayList()

  fun loadAndOpenProject(filePath: String): Project =
    openProjects.firstOrNull { it.basePath == Path.of(filePath).toAbsolutePath().toString() }
    ?: Project(Path.of(filePath)).also { openProjects.add(it) }

  companion object {
    @JvmStatic
    fun getInstance(): ProjectManager = ApplicationManager.getApplication().getService(ProjectManager::class.java)
  }
}
