// Stand-in for the IDE platform's project-view nodes (host code, not part of the plug-in): a node that shows a file, a
// directory, a module or an element of a file.
package com.intellij.ide.projectView

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.pom.Navigatable

abstract class ProjectViewNode<T>(project: Project, value: T) : AbstractTreeNode<T>(project, value), Navigatable {
  /** The file the node stands for, null if it stands for none. */
  open val virtualFile: VirtualFile? get() = null
}
