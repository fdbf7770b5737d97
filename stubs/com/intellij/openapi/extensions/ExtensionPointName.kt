// Stand-in for the IDE platform's extension points (host code, not part of the plug-in): the host adds the extensions it loads.
package com.intellij.openapi.extensions

import java.util.concurrent.CopyOnWriteArrayList

class ExtensionPointName<T : Any>(val name: String) {
  private val extensions = CopyOnWriteArrayList<T>()

  val extensionList: List<T> get() = extensions

  fun point(extension: T) { extensions.add(extension) }

  fun findFirstSafe(predicate: (T) -> Boolean): T? = extensions.firstOrNull { runCatching { predicate(it) }.getOrDefault(false) }

  companion object {
    @JvmStatic fun <T : Any> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
  }
}

/** An extension point whose extensions belong to a project; the host adds them per project. */
class ProjectExtensionPointName<T : Any>(val name: String) {
  private val extensions = java.util.concurrent.ConcurrentHashMap<com.intellij.openapi.project.Project, CopyOnWriteArrayList<T>>()

  fun point(project: com.intellij.openapi.project.Project, extension: T) { extensions.getOrPut(project) { CopyOnWriteArrayList() }.add(extension) }

  fun getExtensions(project: com.intellij.openapi.project.Project): List<T> = extensions[project].orEmpty()
}
