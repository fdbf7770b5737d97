/*
 * Holds how one popup looks and behaves for one client session, as plain values that nothing here
 * acts on. The title, ad text and listeners can be changed directly, and every other option only
 * through its setter.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.util.Processor
import java.awt.Component
import java.awt.Dimension
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent

/** How a popup shows on [session]'s client: its title, footer and toolbars, and how it moves, sizes, takes focus and closes. */
class BePopupSettings(val session: ClientAppSession) {
  var title: String? = null
  var adText: String? = null
  /**
   * The list is copy-on-write, so a thread iterating it is not disturbed when another thread adds
   * or removes a listener.
   */
  val popupListeners: MutableList<JBPopupListener?> = CopyOnWriteArrayList()

  /**
   * Each value below starts as written and changes only through its matching set function further
   * down. Any nullable one is cleared by passing null.
   */
  var footer: JComponent? = null; private set
  var pinCallback: Processor<in JBPopup>? = null; private set
  /**
   * It defaults to true. BeListPopupContentProvider.modifySettings sets it to true again for
   * choosers, which only matters after it was turned off.
   */
  var requestFocus = true; private set
  /**
   * A popup is modal and movable but not resizable unless a setter says otherwise.
   */
  var resizable = false; private set
  var movable = true; private set
  var dimensionServiceKey: String? = null; private set
  var useKeyForXYLocation = false; private set
  var rightToolbarComponent: ActiveComponent? = null; private set
  var leftToolbarComponent: Component? = null; private set
  var modal = true; private set
  var minimumSize: Dimension? = null; private set
  var cancelKeyEnabled = true; private set
  var cancelCallback: Computable<Boolean>? = null; private set
  /**
   * By default it closes on a click outside and when its window is deactivated, but not when
   * another window opens.
   */
  var cancelOnClickOutside = true; private set
  var cancelOnWindowDeactivation = true; private set
  var cancelOnOtherWindowOpen = false; private set

  fun setFooter(component: JComponent?) { footer = component }
  fun setPinCallback(callback: Processor<in JBPopup>?) { pinCallback = callback }
  fun setRequestFocus(value: Boolean) { requestFocus = value }
  fun setResizable(value: Boolean) { resizable = value }
  fun setMovable(value: Boolean) { movable = value }
  fun setDimensionServiceKey(key: String?) { dimensionServiceKey = key }
  fun setUseKeyForXYLocation(value: Boolean) { useKeyForXYLocation = value }
  fun setRightToolbarComponent(component: ActiveComponent?) { rightToolbarComponent = component }
  fun setLeftToolbarComponent(component: Component?) { leftToolbarComponent = component }
  fun setModal(value: Boolean) { modal = value }
  fun setMinimumSize(size: Dimension?) { minimumSize = size }
  fun setCancelKeyEnabled(value: Boolean) { cancelKeyEnabled = value }
  fun setCancelCallback(callback: Computable<Boolean>?) { cancelCallback = callback }
  fun setCancelOnClickOutside(value: Boolean) { cancelOnClickOutside = value }
  fun setCancelOnWindowDeactivation(value: Boolean) { cancelOnWindowDeactivation = value }
  fun setCancelOnOtherWindowOpen(value: Boolean) { cancelOnOtherWindowOpen = value }
}
