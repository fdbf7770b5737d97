// Stand-in for the IDE platform's module contexts of project-view values and its root helpers (host code, not part of the
// plug-in): a module, or a directory that is a module's content root, stands for that module.
@file:JvmName("ModuleContextsKt")
package com.intellij.ide.projectView.impl

import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory

fun moduleContext(project: Project, value: Any?): Module? = when (value) {
  is Module -> value
  is PsiDirectory -> ModuleManager.getInstance(project).modules.firstOrNull { value.virtualFile in it.contentRoots }
  else -> null
}

fun moduleContexts(project: Project, values: Array<out Any>): List<Module> = values.mapNotNull { moduleContext(project, it) }.distinct()

object ProjectRootsUtil {
  /** The name of the unloaded module whose content root is [file], null if none. */
  @JvmStatic fun findUnloadedModuleByContentRoot(file: VirtualFile, project: Project): String? =
    ModuleManager.getInstance(project).unloadedModuleDescriptions.firstOrNull { file in it.contentRoots }?.name
}
