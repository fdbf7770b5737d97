package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.CustomComponentAction
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ide.model.ActionComponentRequest
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel

/** Per client: the actions a client updates and shows, sent as models. */
class BackendAsyncActionHost(private val session: ClientAppSession) {
  private val converter = BackendActionConverter(session)

  /** What an update session computed for [targetGroup]: presentations, group children and inline actions. */
  suspend fun dumpCaches(updateSession: SuspendingUpdateSession, targetGroup: ActionGroup?) =
    dumpUpdateSessionCaches(updateSession, session, converter, BackendActionConverter.Options(), targetGroup)

  /** The custom component of the action the client asks for, as a control the client shows. */
  fun getComponent(lifetime: Lifetime, request: ActionComponentRequest): BeControl {
    val action = ActionManager.getInstance().getAction(request.actionId) as? CustomComponentAction
                 ?: error("no custom component for action ${request.actionId}")
    return action.createCustomComponent(Presentation(), request.place).toBeModel(TrackOptions(session), lifetime)
  }
}
