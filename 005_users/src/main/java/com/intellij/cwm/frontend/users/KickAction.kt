/*
 * Builds an action that fires the session's kickUser signal with the user's id. Nothing is checked
 * before firing, so the receiving side decides what happens.
 */
package com.intellij.cwm.frontend.users

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RemoteControlSession

/** Asks the unattended host of [session] to disconnect [user]. */
internal fun createKickAction(session: RemoteControlSession, user: RdUserModel): AnAction = object : AnAction() {
  override fun actionPerformed(e: AnActionEvent) = session.kickUser.fire(user.userId)
}
