package com.jetbrains.rdserver.ui.converters

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeGrid
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rdserver.ui.converters.custom.NewItemSimplePopupPanelConverter
import com.jetbrains.rdserver.ui.converters.utils.ComponentPropertiesTrackerUtil
import java.awt.Component
import java.awt.Container
import javax.swing.JComboBox
import javax.swing.JLabel
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.JTextComponent

/** Turns one kind of Swing component into the control a client shows in its place. */
interface RdConverter<T : Component> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}

/** Where a conversion happens; some parts of a component are converted only in some places. */
enum class BeConversionContext { LUX, POPUP, SCROLL_PANE, TREE_GRID }

/** The converters, by the component class each takes. */
private val converters: List<Pair<Class<*>, () -> RdConverter<*>>> = listOf(
  NewItemSimplePopupPanel::class.java to { NewItemSimplePopupPanelConverter() },
  JComboBox::class.java to { JComboBoxConverter<Any?>() },
)

/** This component as a control for the client: through its converter, else as a label, a text box or a grid of its children. */
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  converters.firstOrNull { it.first.isInstance(this) }?.let {
    @Suppress("UNCHECKED_CAST")
    return (it.second() as RdConverter<Component>).convert(this, trackOptions, lifetime)
  }
  return when (this) {
    is JLabel -> BeLabel(text.orEmpty()).also { label ->
      if (trackOptions.componentChangeTrack) ComponentPropertiesTrackerUtil.track(this, "text", lifetime) { label.text.set(text.orEmpty()) }
    }
    is JTextComponent -> BeTextBox(Property(text)).also { box ->
      if (trackOptions.modelChangeTrack) box.text.advise(lifetime) { if (it != text) text = it }
      val listener = object : DocumentListener {
        override fun insertUpdate(e: DocumentEvent) = box.text.set(text)
        override fun removeUpdate(e: DocumentEvent) = box.text.set(text)
        override fun changedUpdate(e: DocumentEvent) = Unit
      }
      if (trackOptions.componentChangeTrack) lifetime.bracketIfAlive({ document.addDocumentListener(listener) }) { document.removeDocumentListener(listener) }
    }
    is Container -> BeGrid().also { grid -> components.mapTo(grid.items) { it.toBeModel(trackOptions, lifetime) } }
    else -> BeControl()
  }
}
