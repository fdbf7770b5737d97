package com.jetbrains.thinclient.projectView

import com.intellij.ide.SelectInTarget
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.tree.TreePath

/** Selects a file in a client pane: the node of the backend that stands for the file. */
class ThinClientProjectViewSelectInTarget(private val pane: ThinClientProjectViewPane) : SelectInTarget {
  fun selectIn(project: Project, file: VirtualFile, requestFocus: Boolean): Promise<TreePath?> {
    val node = pane.binding.model.nodes.values.firstOrNull { it.path == file.path.toString() }
               ?: return Promises.rejectedPromise(NoSuchElementException("$file is not in ${pane.binding.model.name}"))
    return pane.select(node.id, requestFocus)
  }
}
