// Stand-in for the IDE platform's command group of a document (host code, not part of the plug-in).
package com.intellij.openapi.editor.actionSystem

import com.intellij.openapi.editor.Document

class DocCommandGroupId private constructor(val document: Document) {
  companion object {
    @JvmStatic fun noneGroupId(document: Document) = DocCommandGroupId(document)
  }
}
