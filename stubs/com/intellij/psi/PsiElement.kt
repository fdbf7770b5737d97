// Stand-in for the IDE platform's program structure (host code, not part of the plug-in): elements, files and directories,
// and the file that the host parsed from each document.
package com.intellij.psi

import com.intellij.openapi.editor.Document
import com.intellij.openapi.project.Project
import java.util.Collections
import java.util.WeakHashMap

interface PsiElement {
  val project: Project
  val isValid: Boolean
  val containingFile: PsiFile?
  fun delete()
}

/** A file or directory. */
interface PsiFileSystemItem : PsiElement {
  val virtualFile: com.intellij.openapi.vfs.VirtualFile
}

interface PsiFile : PsiFileSystemItem {
  val containingDirectory: PsiDirectory?
}

interface PsiDirectory : PsiFileSystemItem

class PsiDocumentManager {
  private val files = Collections.synchronizedMap(WeakHashMap<Document, PsiFile>())

  /** The host parses [document] into [file]. */
  fun associate(document: Document, file: PsiFile) { files[document] = file }

  fun getPsiFile(document: Document): PsiFile? = files[document]?.takeIf { it.isValid }

  companion object {
    @JvmStatic fun getInstance(project: Project): PsiDocumentManager =
      project.getUserData(KEY) ?: synchronized(project) { project.getUserData(KEY) ?: PsiDocumentManager().also { project.putUserData(KEY, it) } }

    private val KEY = com.intellij.openapi.util.Key.create<PsiDocumentManager>("PsiDocumentManager")
  }
}
