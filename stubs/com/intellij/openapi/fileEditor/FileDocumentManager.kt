// Stand-in for the IDE platform's file documents (host code, not part of the plug-in): the document the host loaded from
// each file.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.editor.Document
import com.intellij.openapi.vfs.VirtualFile
import java.util.Collections
import java.util.WeakHashMap

open class FileDocumentManager {
  private val files = Collections.synchronizedMap(WeakHashMap<Document, VirtualFile>())

  /** The host loads [document] from [file]. */
  fun associate(document: Document, file: VirtualFile) { files[document] = file }

  fun getFile(document: Document): VirtualFile? = files[document]

  companion object {
    private val instance = FileDocumentManager()

    @JvmStatic fun getInstance(): FileDocumentManager = instance
  }
}
