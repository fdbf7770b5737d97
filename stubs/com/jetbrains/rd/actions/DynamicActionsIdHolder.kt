// Stand-in for the IDE's action-model helpers (host code, not part of the plug-in): ids for actions that have none
// registered (one per client session), and the presentation model sent to a client.
package com.jetbrains.rd.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service
import com.jetbrains.rd.ide.model.ActionPresentationModel
import java.util.WeakHashMap

@Service
class DynamicActionsIdHolder(private val session: ClientAppSession) {
  private val ids = WeakHashMap<AnAction, String>()

  @Synchronized fun getOrCreateId(action: AnAction): String = ids.getOrPut(action) { "dynamic-${ids.size + 1}" }
}

fun Presentation.toModel(action: AnAction): ActionPresentationModel = ActionPresentationModel(text, isEnabled, isVisible)
