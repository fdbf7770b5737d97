package com.jetbrains.rdserver.ui.converters.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.ui.converters.TrackOptions
import java.beans.PropertyChangeListener
import javax.swing.JComponent

/** Keeps a converted control in step with its component's properties while the lifetime lives. */
object ComponentPropertiesTrackerUtil {
  fun trackComponentDefaultProperties(component: JComponent, trackOptions: TrackOptions, control: BeControl, lifetime: Lifetime) {
    if (!trackOptions.componentChangeTrack) return
    track(component, "enabled", lifetime) { control.enabled.set(component.isEnabled) }
  }

  /** Calls [onChange] with the client property [name] now and on each change. */
  fun trackComponentNamedProperty(component: JComponent, name: String, trackOptions: TrackOptions, lifetime: Lifetime, onChange: (Any?) -> Unit) {
    onChange(component.getClientProperty(name))
    if (!trackOptions.componentChangeTrack) return
    track(component, name, lifetime) { onChange(component.getClientProperty(name)) }
  }

  internal fun track(component: JComponent, name: String, lifetime: Lifetime, update: () -> Unit) {
    val listener = PropertyChangeListener { update() }
    component.addPropertyChangeListener(name, listener)
    lifetime.onTermination { component.removePropertyChangeListener(name, listener) }
  }
}
