// Stand-in for the IDE platform's program-structure helpers (host code, not part of the plug-in).
package com.intellij.psi.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFileSystemItem
import com.intellij.psi.impl.PsiFileSystemItemImpl

object PsiUtilCore {
  @JvmStatic fun findFileSystemItem(project: Project?, file: VirtualFile?): PsiFileSystemItem? =
    if (project == null || file == null) null else PsiFileSystemItemImpl.of(file.path, project)
}
