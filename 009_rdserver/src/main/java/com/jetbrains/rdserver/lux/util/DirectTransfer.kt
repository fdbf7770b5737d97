package com.jetbrains.rdserver.lux.util

import com.intellij.ide.DataManager
import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import javax.swing.JComponent

/**
 * A backend component sent to [session]'s client as a control, kept in step while [lifetime] lives; the component's data
 * context is that of [beDataContextPanel] when one is given.
 */
fun createDirectTransferComponent(lifetime: Lifetime, session: ClientAppSession, rdComponent: JComponent,
                                  beDataContextPanel: JComponent? = null): BeControl {
  if (beDataContextPanel != null) {
    lifetime.bracketIfAlive({ DataManager.registerDataProvider(rdComponent) { DataManager.getInstance().getDataContext(beDataContextPanel).getData(com.intellij.openapi.actionSystem.DataKey.create<Any>(it)) } },
                            { DataManager.removeDataProvider(rdComponent) })
  }
  return rdComponent.toBeModel(TrackOptions(session), lifetime)
}
