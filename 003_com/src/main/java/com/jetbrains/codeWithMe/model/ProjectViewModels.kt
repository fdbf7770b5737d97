package com.jetbrains.codeWithMe.model

import com.intellij.openapi.actionSystem.ActionGroup
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.ide.model.RdDndTargetType
import com.jetbrains.rd.util.reactive.Signal

/** A project view pane of the backend as a client shows it: its nodes by id, and what the client asks of it. */
class ProjectViewPaneModel(val id: String, val name: String, val weight: Int, val icon: IconModel?, val popupActionGroup: ActionGroup,
                           val dndEnabled: Boolean) {
  val nodes: MutableMap<Int, ProjectViewNodeModel> = java.util.concurrent.ConcurrentHashMap()
  val navigate = Signal<ProjectViewNavigation>()
  val delete = Signal<List<Int>>()
  val dndAction = RdCall<AbstractRdProjectViewDndAction, Unit>()
}

/** A node of a backend pane: its parent (none for a top node), its text, the file it stands for and how drops on it go. */
data class ProjectViewNodeModel(val id: Int, val parentId: Int?, val name: String, val path: String?, val dndTargetType: RdDndTargetType)

data class ProjectViewNavigation(val ids: List<Int>, val requestFocus: Boolean, val rightSplit: Boolean)

/** A client file as the backend reaches it. */
data class RemoteFileAddress(val path: String)

/** A drag and drop that the backend runs. */
sealed class AbstractRdProjectViewDndAction

data class DndFileFromBackendToClientFs(val ids: List<Int>, val type: RdDndActionType, val order: RdDndOrderType) : AbstractRdProjectViewDndAction()

data class DndItemsInsideSelf(val ids: List<Int>, val targetId: Int, val type: RdDndActionType, val order: RdDndOrderType) : AbstractRdProjectViewDndAction()

data class DndFileFromClientFsToBackend(val addresses: List<RemoteFileAddress>, val targetId: Int, val type: RdDndActionType,
                                        val order: RdDndOrderType) : AbstractRdProjectViewDndAction()
