// Stand-in for the rd protocol's patch models (host code, not part of the plug-in): the steps that the backend sends a
// client so that the client's undo follows the backend's commands.
package com.jetbrains.rd.ide.model

data class RdProjectId(val value: String)

/** What a command's changes merge with for undo. */
sealed class RdCmdGroupId
class RdTrnspGroupId : RdCmdGroupId()
class RdEdtGroupId : RdCmdGroupId()
class RdDelGroupId : RdCmdGroupId()
data class RdStringGroupId(val id: String) : RdCmdGroupId()
data class RdIntGroupId(val id: Int) : RdCmdGroupId()
data class RdDocGroupId(val fileId: Int) : RdCmdGroupId()
data class RdUndoGroupId(val textControlId: TextControlId?, val isUndo: Boolean) : RdCmdGroupId()

sealed class RdPatchCmdDescriptor
data class RdPatchCmdDescriptorStart(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdDescriptor()
data class RdPatchCmdDescriptorUpdate(val name: String, val groupId: RdCmdGroupId?, val projectId: RdProjectId) : RdPatchCmdDescriptor()
data class RdPatchCmdDescriptorFinish(val projectId: RdProjectId) : RdPatchCmdDescriptor()
data class RdPatchUndoableActionUpdate(val type: String, val affectedDocuments: List<Int>?, val isGlobal: Boolean,
                                       val projectId: RdProjectId) : RdPatchCmdDescriptor()

/** One step of a patch. */
sealed class RdPatchItem
data class RdCmdItem(val descriptor: RdPatchCmdDescriptor) : RdPatchItem()

class RdPatchModel {
  /** The patches that reach the client. */
  val patches = com.jetbrains.rd.util.reactive.Signal<List<RdPatchItem>>()
}

val com.jetbrains.rd.framework.IProtocol.patchModel: RdPatchModel
  get() = getOrCreateExtension(RdPatchModel::class) { RdPatchModel() }
