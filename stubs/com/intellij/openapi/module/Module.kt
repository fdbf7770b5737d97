// Stand-in for the IDE platform's modules (host code, not part of the plug-in): a project's modules, each with its file and
// content roots, and those that are unloaded (known by name and roots only).
package com.intellij.openapi.module

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFileSystemItem
import java.util.concurrent.CopyOnWriteArrayList

class Module(val name: String, val moduleFilePath: String, val contentRoots: List<VirtualFile>)

class UnloadedModuleDescription(val name: String, val contentRoots: List<VirtualFile>)

class ModuleManager {
  val modules: MutableList<Module> = CopyOnWriteArrayList()
  val unloadedModuleDescriptions: MutableList<UnloadedModuleDescription> = CopyOnWriteArrayList()

  fun getUnloadedModuleDescription(moduleName: String): UnloadedModuleDescription? = unloadedModuleDescriptions.firstOrNull { it.name == moduleName }

  companion object {
    private val KEY = Key.create<ModuleManager>("ModuleManager")

    /** The managers of all projects made so far. */
    internal val all: MutableList<ModuleManager> = CopyOnWriteArrayList()

    @JvmStatic fun getInstance(project: Project): ModuleManager =
      project.getUserData(KEY) ?: synchronized(project) { project.getUserData(KEY) ?: ModuleManager().also { project.putUserData(KEY, it); all.add(it) } }
  }
}

object ModuleUtilCore {
  /** The module whose content holds [element]'s file (the innermost one). */
  @JvmStatic fun findModuleForPsiElement(element: PsiElement): Module? {
    val path = ((element as? PsiFileSystemItem) ?: element.containingFile)?.virtualFile?.path ?: return null
    return ModuleManager.all.flatMap { it.modules }
      .filter { module -> module.contentRoots.any { path.startsWith(it.path) } }
      .maxByOrNull { module -> module.contentRoots.filter { path.startsWith(it.path) }.maxOf { it.path.nameCount } }
  }
}
