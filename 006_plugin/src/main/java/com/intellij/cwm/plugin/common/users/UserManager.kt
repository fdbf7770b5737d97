package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rd.util.reactive.ViewableMap

/** A user of the session, and whether it is connected now. */
class ConnectableUser(val user: RdUserModel) {
  val connected = Property(false)
}

/**
 * The users of a project's session, who follows whom, and what can be done with a user. The host and the guest each
 * put their own manager in place (a project service).
 */
abstract class UserManager(val project: Project) {
  companion object {
    @JvmStatic fun getInstance(project: Project): UserManager = project.getService(UserManager::class.java)
  }

  val serviceLifetime: Lifetime get() = project.lifetime

  val connectableUsers = ViewableMap<RdUserId, ConnectableUser>()
  val followersList = ViewableList<RdUserModel>()
  val followers: ViewableList<RdUserModel> get() = followersList
  val leadProperty = Property<RdUserModel?>(null)
  val lead: IPropertyView<RdUserModel?> get() = leadProperty

  /** The user of this side of the session, once known. */
  val me = Property<RdUserModel?>(null)
  var recentLead: Property<RdUserModel?> = Property(null)
  val sessionEnabledProperty = Property(false)
  val sessionEnabled: IPropertyView<Boolean> get() = sessionEnabledProperty

  open val cwmActionsAllowed: Boolean get() = true

  /** Shows [user] among the session's users for as long as [lifetime] lives. */
  fun registerUser(lifetime: Lifetime, user: RdUserModel) {
    connectableUsers[user.userId] = ConnectableUser(user)
    lifetime.onTermination { connectableUsers.remove(user.userId) }
  }

  abstract fun jumpTo(user: RdUserModel)

  abstract fun startFollowing(user: RdUserModel)

  abstract fun stopFollowing()

  abstract fun getUserProperties(user: RdUserModel): RdUserProperties?

  /** Jump to the user, and follow it. */
  open fun createUserActions(user: RdUserModel): List<AnAction> = if (!cwmActionsAllowed) emptyList() else listOf(
    object : AnAction() { override fun actionPerformed(e: AnActionEvent) = jumpTo(user) },
    object : AnAction() { override fun actionPerformed(e: AnActionEvent) = startFollowing(user) },
  )
}

/** The host's users carry the host's (local) client id. */
val RdUserModel.isHost: Boolean
  get() = userId.clientIdValue == ClientId.localId.value

/** Marks the following requests that this side makes itself, so that their echo is not handled as another user's. */
object UserRequestFollowingCookie {
  private val local = ThreadLocal.withInitial { false }

  val isLocalChange: Boolean get() = local.get()

  fun using(action: () -> Unit) {
    local.set(true)
    try {
      action()
    }
    finally {
      local.set(false)
    }
  }
}

object UserNotifications {
  private const val GROUP = "cwm.users"

  /** Asks whether to follow [user], who asked for it; a forced request is followed without asking. */
  fun askForFollowOtherUser(project: Project, user: RdUserModel, force: Boolean, onAccept: () -> Unit) {
    if (force || Messages.showYesNoDialog(project, "${user.name} asks you to follow them.", "Follow ${user.name}?") == Messages.YES) onAccept()
  }

  fun showFollowingRetargetNotification(project: Project, from: RdUserModel, to: RdUserModel) {
    Notification(GROUP, "Following ${to.name}", "${from.name} handed their followers to ${to.name}.", NotificationType.INFORMATION).notify(project)
  }
}
