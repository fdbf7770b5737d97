// Stand-in for the IDE platform's container of components shown only to clients (host code, not part of the plug-in): they
// count as showing while in it.
package com.intellij.ide.ui

import com.intellij.openapi.project.Project
import java.awt.Component
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ShowingContainer private constructor() {
  val components: MutableList<Component> = CopyOnWriteArrayList()

  fun add(component: Component) { components.add(component) }

  fun remove(component: Component) { components.remove(component) }

  companion object {
    private val global = ShowingContainer()
    private val perProject = ConcurrentHashMap<Project, ShowingContainer>()

    @JvmStatic fun getInstance(project: Project?): ShowingContainer = project?.let { perProject.getOrPut(it) { ShowingContainer() } } ?: global
  }
}
