// Stand-in for the front end's drag and drop on a project view pane (host code, not part of the plug-in): a target finds the
// dragged source and the node under the drop, asks whether the drop applies, and runs it.
package com.jetbrains.rdclient.projectView

import com.intellij.ide.dnd.DnDEvent
import com.intellij.ide.dnd.DnDSource
import com.intellij.ide.dnd.DnDTarget
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import javax.swing.tree.TreePath

abstract class DnDClientSource(protected val projectViewPane: AbstractProjectViewPane) : DnDSource {
  open fun getName(bean: com.intellij.ide.dnd.DnDDragStartBean): String? = null
}

abstract class DnDClientTarget<S, T>(protected val projectViewPane: AbstractProjectViewPane) : DnDTarget {
  abstract fun getSource(obj: Any): S?
  abstract fun getTarget(path: TreePath): T?
  abstract fun isApplicableFor(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean
  abstract fun getTargetOrderType(target: T): RdDndTargetType
  abstract fun execute(source: S, target: T, orderType: RdDndOrderType, actionType: RdDndActionType)

  /** The drop's path in the pane's tree: the selected one (a drop selects the node under it). */
  private fun sourceAndTarget(event: DnDEvent): Pair<S, T>? {
    val source = event.attachedObject?.let { getSource(it) } ?: return null
    val target = projectViewPane.tree?.selectionPath?.let { getTarget(it) } ?: return null
    return source to target
  }

  override fun update(event: DnDEvent): Boolean =
    sourceAndTarget(event)?.let { (source, target) -> isApplicableFor(source, target, RdDndOrderType.None, RdDndActionType.Move) } ?: false

  override fun drop(event: DnDEvent) {
    val (source, target) = sourceAndTarget(event) ?: return
    if (isApplicableFor(source, target, RdDndOrderType.None, RdDndActionType.Move)) execute(source, target, RdDndOrderType.None, RdDndActionType.Move)
  }
}
