// Stand-in for the IDE platform's files and directories as program structure (host code, not part of the plug-in): a view of
// a file or directory on disk.
package com.intellij.psi.impl

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiFile
import com.intellij.psi.PsiFileSystemItem
import java.nio.file.Files
import java.nio.file.Path

abstract class PsiFileSystemItemImpl(override val virtualFile: VirtualFile, override val project: Project) : PsiFileSystemItem {
  override val isValid: Boolean get() = Files.exists(virtualFile.path)

  override fun delete() {
    Files.walk(virtualFile.path).use { paths -> paths.sorted(Comparator.reverseOrder()).forEach(Files::delete) }
  }

  override fun equals(other: Any?) = other is PsiFileSystemItemImpl && other.javaClass == javaClass && other.virtualFile == virtualFile
  override fun hashCode() = virtualFile.hashCode()
  override fun toString() = "${javaClass.simpleName}:${virtualFile.name}"

  companion object {
    /** The file or directory at [path], null if there is none. */
    fun of(path: Path, project: Project): PsiFileSystemItem? = when {
      Files.isDirectory(path) -> PsiDirectoryImpl(VirtualFile(path), project)
      Files.exists(path) -> PsiFileImpl(VirtualFile(path), project)
      else -> null
    }
  }
}

class PsiFileImpl(file: VirtualFile, project: Project) : PsiFileSystemItemImpl(file, project), PsiFile {
  override val containingFile: PsiFile get() = this
  override val containingDirectory: PsiDirectory? get() = virtualFile.path.parent?.let { PsiDirectoryImpl(VirtualFile(it), project) }
}

class PsiDirectoryImpl(file: VirtualFile, project: Project) : PsiFileSystemItemImpl(file, project), PsiDirectory {
  override val containingFile: PsiFile? get() = null
}
