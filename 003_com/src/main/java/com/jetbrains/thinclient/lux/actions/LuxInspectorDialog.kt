package com.jetbrains.thinclient.lux.actions

import com.intellij.openapi.observable.properties.AtomicProperty
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.thinclient.lux.LuxEventSynchronizer
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import javax.swing.DefaultListModel

/** The LUX inspector's state: the selected panel, whose controls work only while there is one, the events sent, and the texts drawn. */
class LuxInspectorDialog(synchronizer: LuxEventSynchronizer) {
  val selectedComponent = AtomicProperty<LuxFrontendComponentHolder?>(null)
  val componentSelected = ComponentSelectedPredicate(this)
  val events = DefaultListModel<LxEvent>()

  init {
    synchronizer.listeners.add(EventModelListener(events))
  }

  /** The texts the selected panel draws in one forced repaint. */
  fun collectTexts(): LuxTextListModel? = selectedComponent.get()?.let { LuxTextListModel(it) }
}
