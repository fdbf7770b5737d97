package com.jetbrains.thinclient.projectView.nodes

import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.codeWithMe.model.ProjectViewNodeModel
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPaneBinding
import java.nio.file.Path

/** A node of the client's pane that stands for a node of the backend's pane. */
class ThinClientProjectViewNode(val binding: ThinClientProjectViewPaneBinding, val descriptor: ProjectViewNodeModel?) :
  AbstractTreeNode<ProjectViewNodeModel?>(binding.project, descriptor) {
  val id: Int? = descriptor?.id
  val name: String get() = descriptor?.name ?: ""
  val virtualFile: VirtualFile? get() = descriptor?.path?.let { VirtualFile(Path.of(it)) }

  override fun toString() = name
}
