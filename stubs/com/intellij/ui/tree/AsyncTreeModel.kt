// Stand-in for the IDE platform's tree models (host code, not part of the plug-in): a model shown as it is (nothing is loaded
// in the background here), walked by a visitor that says where to go; and a listener that keeps a selection when the
// selected node goes away.
package com.intellij.ui.tree

import com.intellij.openapi.Disposable
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.JTree
import javax.swing.event.TreeModelListener
import javax.swing.event.TreeSelectionEvent
import javax.swing.event.TreeSelectionListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

fun interface TreeVisitor {
  fun visit(path: TreePath): Action

  enum class Action { INTERRUPT, CONTINUE, SKIP_CHILDREN, SKIP_SIBLINGS }
}

class AsyncTreeModel(private val model: TreeModel, showLoadingNode: Boolean, parent: Disposable) : TreeModel by model {
  /** Walks the tree depth first; resolves to the path where the visitor stopped, null if it did not. */
  fun accept(visitor: TreeVisitor, allowLoading: Boolean): Promise<TreePath?> =
    Promises.resolvedPromise(model.root?.let { visit(TreePath(it), visitor) })

  private fun visit(path: TreePath, visitor: TreeVisitor): TreePath? {
    when (visitor.visit(path)) {
      TreeVisitor.Action.INTERRUPT -> return path
      TreeVisitor.Action.CONTINUE -> {
        val node = path.lastPathComponent
        for (i in 0 until model.getChildCount(node)) {
          val child = path.pathByAddingChild(model.getChild(node, i))
          visit(child, visitor)?.let { return it }
        }
      }
      else -> {}
    }
    return null
  }
}

class RestoreSelectionListener : TreeSelectionListener {
  override fun valueChanged(event: TreeSelectionEvent) {
    val tree = event.source as? JTree ?: return
    if (tree.selectionCount == 0) event.oldLeadSelectionPath?.parentPath?.let { tree.selectionPath = it }
  }
}
