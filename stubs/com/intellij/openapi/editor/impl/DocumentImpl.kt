// Stand-in for the IDE platform's document implementation (host code, not part of the plug-in): lines end at '\n'.
package com.intellij.openapi.editor.impl

import com.intellij.openapi.editor.Document

class DocumentImpl(text: CharSequence, acceptSlashR: Boolean = false) : Document {
  override val text: String = text.toString()
  private val lineStarts: List<Int> = listOf(0) + this.text.indices.filter { this.text[it] == '\n' }.map { it + 1 }
  var isWritable: Boolean = true
    private set

  fun setReadOnly(readOnly: Boolean) { isWritable = !readOnly }

  override val lineCount: Int get() = if (text.isEmpty()) 0 else lineStarts.size - if (text.endsWith('\n')) 1 else 0

  override fun getLineStartOffset(line: Int): Int = lineStarts[line]

  override fun getLineEndOffset(line: Int): Int = if (line + 1 < lineStarts.size) lineStarts[line + 1] - 1 else text.length
}
