// Stand-in for the rd UI's Swing view of a remote control (host code, not part of the plug-in): a panel that holds the
// control and follows whether it is visible and enabled while the lifetime lives.
@file:JvmName("GetViewKt")
package com.jetbrains.rd.ui.bindable

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JPanel

fun BeControl.getView(lifetime: Lifetime): JComponent = JPanel().also { view ->
  view.putClientProperty(BeControl::class.java, this)
  visible.advise(lifetime) { view.isVisible = it == ControlVisibility.Visible }
  enabled.advise(lifetime) { view.isEnabled = it }
}
