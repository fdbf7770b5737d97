/*
 * Turns drops onto the thin client's project view tree into actions that run on the backend.
 * getSource accepts either an attached object from a drag inside the tree or a native drag whose
 * transferable offers the Java file list flavor, and wraps the latter as LocalFiles. getTarget
 * uses the last component of the tree path when it is a project view node. execute then builds
 * either a DndItemsInsideSelf for tree items or a DndFileFromClientFsToBackend for local files,
 * addressed by the target's id, and schedules it through the pane.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDNativeTarget
import com.jetbrains.codeWithMe.model.DndFileFromClientFsToBackend
import com.jetbrains.codeWithMe.model.DndItemsInsideSelf
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rdclient.projectView.DnDClientTarget
import com.jetbrains.rdserver.clipboard.toRemoteFileAddress
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.dnd.ThinClientDndAttachedObject.LocalFiles
import com.jetbrains.thinclient.projectView.dnd.ThinClientDndAttachedObject.ProjectViewItems
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.io.File
import java.io.IOException
import javax.swing.tree.TreePath

internal class ThinClientDnDTarget(private val pane: ThinClientProjectViewPane) :
  DnDClientTarget<ThinClientDndAttachedObject, ThinClientProjectViewNode>(pane) {



  override fun getSource(obj: Any): ThinClientDndAttachedObject? {
    return extractSupportedSourceOrNull(obj)
  }

  override fun getTarget(path: TreePath): ThinClientProjectViewNode? {
    val lastPathComponent = path.lastPathComponent
    return if (lastPathComponent !is ThinClientProjectViewNode) null else lastPathComponent
  }

  /**
   * Rejects only the case where exactly one tree item is dropped onto the node with the same id,
   * which would be a node dropped onto itself; local files and drags of several items always pass.
   */
  override fun isApplicableFor(source: ThinClientDndAttachedObject, target: ThinClientProjectViewNode, orderType: RdDndOrderType, actionType: RdDndActionType): Boolean {
    val items = source as? ProjectViewItems
    val idFromTransferable = items?.ids?.singleOrNull()
    if (idFromTransferable == target.id) {
      return false
    }

    return true
  }

  override fun getTargetOrderType(target: ThinClientProjectViewNode): RdDndTargetType {
    // A node without a descriptor falls back to the Default target type.
    return target.descriptor?.dndTargetType ?: RdDndTargetType.Default
  }

  override fun execute(source: ThinClientDndAttachedObject,
                       target: ThinClientProjectViewNode,
                       orderType: RdDndOrderType,
                       actionType: RdDndActionType) {
    // Without a target id there is nothing to address on the backend, so the drop does nothing.
    val targetId = target.id ?: return

    if (source is ProjectViewItems) {
      val rdAction = DndItemsInsideSelf(
        source.ids,
        targetId,
        actionType,
        orderType,
      )
      rdAction.scheduleRunDndActionOnBackend(pane)
    }
    else if (source is LocalFiles) {
      val transferable = source.filesTransferable
      val dataFlavor = DataFlavor.javaFileListFlavor

      // A missing transferable, an unsupported flavor or a failed read all yield null, which ends
      // the drop below.
      val rawFileList = if (transferable?.isDataFlavorSupported(dataFlavor) == true) {
        try {
          transferable.getTransferData(dataFlavor) as? List<*>
        }
        catch (e: UnsupportedFlavorException) {
          null
        }
        catch (e: IOException) {
          null
        }
      }
      else {
        null
      }
      // Each element is cast to File, so the list must hold only File objects.
      val files = rawFileList?.map { it as File } ?: return
      val remoteFileAddresses = files.map { it.absolutePath.toRemoteFileAddress() }
      // An empty file list sends no action.
      if (remoteFileAddresses.isEmpty()) return

      val action = DndFileFromClientFsToBackend(
        remoteFileAddresses,
        targetId,
        actionType,
        orderType,
      )

      action.scheduleRunDndActionOnBackend(pane)
    }
  }

  /** Extract the supported source in the drag and drop, if any: an attached object itself or files from the local file system. */
  private fun extractSupportedSourceOrNull(obj: Any): ThinClientDndAttachedObject? {
    if (obj is ThinClientDndAttachedObject) return obj

    // Native drags are kept only when they carry a file list; any other payload returns null.
    if (obj is DnDNativeTarget.EventInfo && isFileFromLocalFileSystem(obj)) {
      return LocalFiles(obj.transferable)
    }

    return null
  }

  private fun isFileFromLocalFileSystem(eventInfo: DnDNativeTarget.EventInfo): Boolean {
    val transferable = eventInfo.transferable
    val isFile = transferable.isDataFlavorSupported(DataFlavor.javaFileListFlavor)
    return isFile
  }
}
