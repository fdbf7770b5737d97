// Stand-in for the IDE platform's tree helpers (host code, not part of the plug-in): Swing's own key actions serve the tree;
// a path is made visible by expanding its parent, and selected with the tree scrolled to it.
package com.intellij.util.ui.tree

import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.TreeVisitor
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import javax.swing.JTree
import javax.swing.tree.TreePath

object TreeUtil {
  @JvmStatic fun installActions(tree: JTree) {}

  @JvmStatic fun promiseMakeVisible(tree: JTree, visitor: TreeVisitor): Promise<TreePath?> {
    val model = tree.model as? AsyncTreeModel ?: return Promises.rejectedPromise(IllegalStateException("not a visitable tree"))
    return model.accept(visitor, true).onSuccess { path -> path?.parentPath?.let { tree.expandPath(it) } }
  }

  @JvmStatic fun selectPath(tree: JTree, path: TreePath) {
    tree.selectionPath = path
    tree.scrollPathToVisible(path)
  }
}
