/*
 * Turns the backend pane's flat node map into a Swing tree model. Nodes are grouped by parent id,
 * and the root has a null id, so it picks up the nodes whose parentId is null. invalidate() swaps
 * in a freshly built map and then fires a structure change at the root.
 */
package com.jetbrains.thinclient.projectView

import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.SwingUtilities
import javax.swing.event.TreeModelEvent
import javax.swing.event.TreeModelListener
import javax.swing.tree.TreeModel
import javax.swing.tree.TreePath

/** The tree of a backend pane's nodes, rebuilt from the model when invalidated. */
class ThinClientTreeModel(private val binding: ThinClientProjectViewPaneBinding) : TreeModel {
  private val root = ThinClientProjectViewNode(binding, null)
  private val listeners = CopyOnWriteArrayList<TreeModelListener>()
  @Volatile private var children: Map<Int?, List<ThinClientProjectViewNode>> = build()

  private fun build(): Map<Int?, List<ThinClientProjectViewNode>> {
    // Sorting by id sets sibling order, so ids 7 and 2 under one parent show as 2, 7. Every build
    // wraps the descriptors in new node objects.
    return binding.model.nodes.values.sortedBy { it.id }.map { ThinClientProjectViewNode(binding, it) }.groupBy { it.descriptor?.parentId }
  }

  /**
   * The root, and anything that is not a pane node, maps to the null key.
   */
  private fun childrenOf(node: Any?): List<ThinClientProjectViewNode> = children[(node as? ThinClientProjectViewNode)?.id].orEmpty()

  override fun getRoot(): Any = root
  override fun getChild(parent: Any?, index: Int): Any = childrenOf(parent)[index]
  override fun getChildCount(parent: Any?): Int = childrenOf(parent).size
  override fun isLeaf(node: Any?): Boolean = childrenOf(node).isEmpty()
  override fun valueForPathChanged(path: TreePath?, newValue: Any?) {}
  override fun getIndexOfChild(parent: Any?, child: Any?): Int = childrenOf(parent).indexOf(child)
  override fun addTreeModelListener(l: TreeModelListener) { listeners.add(l) }
  override fun removeTreeModelListener(l: TreeModelListener) { listeners.remove(l) }

  /** Rebuilds the tree from the backend's nodes. */
  fun invalidate() {
    // The map is replaced whole in a volatile field, so a reader sees either the old tree or the
    // new one.
    children = build()
    // Listeners are told on the calling thread; invalidate does not go through runOrInvokeLater.
    refresh(listOf(TreePath(root)), true)
  }

  fun runOrInvokeLater(action: () -> Unit) {
    if (SwingUtilities.isEventDispatchThread()) action() else SwingUtilities.invokeLater(action)
  }

  /** Tells the tree that the nodes of [paths] changed, or (with [structure]) everything under them. */
  fun refresh(paths: List<TreePath>, structure: Boolean) {
    for (path in paths) {
      val event = TreeModelEvent(this, path)
      // Each path gets its own event, sent to every listener.
      listeners.forEach { if (structure) it.treeStructureChanged(event) else it.treeNodesChanged(event) }
    }
  }
}
