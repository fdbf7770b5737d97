/*
 * Copy and cut store the selected nodes' backend ids in shared state, and paste hands those ids to
 * the backend as a drop inside the one selected target. Copy or cut must come before paste. A
 * paste after a cut is a move and clears the stored ids. A paste after a copy is a copy and keeps
 * them, so they can be pasted again.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.ide.CopyProvider
import com.intellij.ide.CutProvider
import com.intellij.ide.DeleteProvider
import com.intellij.ide.PasteProvider
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode

/** Copy, cut, paste and delete of a client pane's nodes: the backend moves, copies or deletes them. */
object ThinClientCopyPasteProvider : CopyProvider, CutProvider, PasteProvider, DeleteProvider {
  /** The ids of the nodes cut and not yet pasted. */
  val cutMarker: MutableSet<Int> = java.util.concurrent.CopyOnWriteArraySet()
  @Volatile private var copied: List<Int> = emptyList()

  /**
   * Only pane nodes with an id count, so the root node, which has no descriptor and so no id, is
   * never selected.
   */
  private fun selected(dataContext: DataContext): List<ThinClientProjectViewNode> =
    dataContext.getData(PlatformCoreDataKeys.SELECTED_ITEMS).orEmpty().filterIsInstance<ThinClientProjectViewNode>().filter { it.id != null }

  override fun isCopyEnabled(dataContext: DataContext) = selected(dataContext).isNotEmpty()

  override fun performCopy(dataContext: DataContext) {
    // Emptying the marker makes the next paste a copy, even if an earlier cut is still pending.
    cutMarker.clear()
    copied = selected(dataContext).mapNotNull { it.id }
  }

  override fun isCutEnabled(dataContext: DataContext) = selected(dataContext).isNotEmpty()

  override fun performCut(dataContext: DataContext) {
    copied = selected(dataContext).mapNotNull { it.id }
    cutMarker.clear()
    cutMarker.addAll(copied)
  }

  /**
   * Paste needs a stored id list and exactly one selected node as its target.
   */
  override fun isPastePossible(dataContext: DataContext) = copied.isNotEmpty() && selected(dataContext).size == 1

  override fun performPaste(dataContext: DataContext) {
    val target = selected(dataContext).singleOrNull() ?: return
    // After cutting ids 3 and 4, the marker holds {3, 4}, so the paste is a Move. After a copy the
    // marker is empty, so the paste is a Copy.
    val type = if (cutMarker.isNotEmpty()) RdDndActionType.Move else RdDndActionType.Copy
    // The `!!` cannot fail, because selected() drops nodes without an id.
    target.binding.runDndAction(DndItemsInsideSelf(copied, target.id!!, type, RdDndOrderType.None))
    if (type == RdDndActionType.Move) {
      cutMarker.clear()
      copied = emptyList()
    }
  }

  override fun canDeleteElement(dataContext: DataContext) = selected(dataContext).isNotEmpty()

  override fun deleteElement(dataContext: DataContext) {
    // Nodes may come from several panes, so they are grouped by binding, and each pane's model
    // gets one delete event with its own ids.
    selected(dataContext).groupBy { it.binding }.forEach { (binding, nodes) -> binding.model.delete.fire(nodes.mapNotNull { it.id }) }
  }
}

/** The backend ids of the nodes an action runs on. */
fun getNavigatableIDs(e: AnActionEvent): List<Int> =
  e.getData(PlatformCoreDataKeys.SELECTED_ITEMS).orEmpty().mapNotNull { (it as? ThinClientProjectViewNode)?.id }
