// Stand-in for the IDE platform's virtual files (host code, not part of the plug-in): a file by its path.
package com.intellij.openapi.vfs

import java.nio.file.Path

open class VirtualFile(val path: Path) {
  val name: String get() = path.fileName.toString()
  override fun equals(other: Any?) = other is VirtualFile && other.path == path
  override fun hashCode() = path.hashCode()
  override fun toString() = path.toString()
}
