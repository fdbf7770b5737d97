/*
 * Builds list, table or tree chooser popups for a client session by recording most builder options
 * twice: once into the inherited PopupChooserBuilder state through super, and once into a
 * BePopupSettings or BeListPopupContentProvider owned by this builder. Each constructor wraps the
 * given component in a content provider and lets that provider adjust fresh per-session settings.
 * Every override runs through passThrough, which only invokes its block, so each setter returns
 * whatever the superclass call returns. createPopup runs the inherited popup creation inside the
 * session's BackendFeelLuckyUiHelper and hands the recorded settings and provider to a
 * BackendBeAbstractPopup.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.GenericListComponentUpdater
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.PopupChooserBuilder
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.ui.JBSplitter
import com.intellij.ui.components.JBScrollPane
import com.intellij.util.Consumer
import com.intellij.util.Function
import com.intellij.util.Processor
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings
import java.awt.Component
import java.awt.Dimension
import java.awt.Font
import java.awt.event.ActionListener
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.KeyStroke
import javax.swing.ListCellRenderer

class BackendBePopupChooserBuilder<T> : PopupChooserBuilder<T> {
  /**
   * Popup-level options gathered by the setters (title, footer, toolbar components, cancel, sizing
   * and location flags, listeners, ad text); it also carries the session that createPopup uses to
   * look up the helper.
   */
  private val settings: BePopupSettings
  /**
   * Wraps the chooser component and keeps list behaviour: the chosen and selected callbacks,
   * filtering namer, font and selection flags. createPopup passes this same object to the popup it
   * returns.
   */
  private val contentProvider: BeListPopupContentProvider<T>

  constructor(session: ClientAppSession, table: JTable) : super(table) {
    contentProvider = BeListPopupContentProvider(table)
    // contentProvider must be assigned before this line, because the apply block hands the new
    // settings to contentProvider.modifySettings; swapping the two assignments would read an
    // uninitialized property.
    settings = BePopupSettings(session).apply { contentProvider.modifySettings(this) }
  }

  /**
   * Same steps as the table constructor; only the wrapped component type differs, and the JList
   * keeps the builder's item type T.
   */
  constructor(session: ClientAppSession, jList: JList<T>) : super(jList) {
    contentProvider = BeListPopupContentProvider(jList)
    settings = BePopupSettings(session).apply { contentProvider.modifySettings(this) }
  }

  constructor(session: ClientAppSession, tree: JTree) : super(tree) {
    contentProvider = BeListPopupContentProvider(tree)
    settings = BePopupSettings(session).apply { contentProvider.modifySettings(this) }
  }

  /**
   * The title goes to settings first and then to super, so both the backend popup and the
   * inherited builder see the same value.
   */
  override fun setTitle(title: String): PopupChooserBuilder<T> = passThrough { settings.title = title; super.setTitle(title) }
  /**
   * The three item callbacks are stored in separate contentProvider fields, so setting one of them
   * leaves the others as they were.
   */
  override fun setItemChosenCallback(callback: Consumer<in T>): IPopupChooserBuilder<T> = passThrough { contentProvider.itemChosenCallBack = callback; super.setItemChosenCallback(callback) }
  override fun setItemsChosenCallback(callback: Consumer<in MutableSet<out T>>): IPopupChooserBuilder<T> = passThrough { contentProvider.itemsChosenCallBack = callback; super.setItemsChosenCallback(callback) }
  override fun setItemChosenCallback(runnable: Runnable): PopupChooserBuilder<T> = passThrough { contentProvider.itemChosenRunnable = runnable; super.setItemChosenCallback(runnable) }
  override fun setSouthComponent(cmp: JComponent): PopupChooserBuilder<T> = passThrough { settings.setFooter(cmp); super.setSouthComponent(cmp) }
  /**
   * A null callback is passed unchanged to both settings and super.
   */
  override fun setCouldPin(callback: Processor<in JBPopup>?): PopupChooserBuilder<T> = passThrough { settings.setPinCallback(callback); super.setCouldPin(callback) }
  override fun setRequestFocus(requestFocus: Boolean): PopupChooserBuilder<T> = passThrough { settings.setRequestFocus(requestFocus); super.setRequestFocus(requestFocus) }
  override fun setResizable(forceResizable: Boolean): PopupChooserBuilder<T> = passThrough { settings.setResizable(forceResizable); super.setResizable(forceResizable) }
  override fun setMovable(forceMovable: Boolean): PopupChooserBuilder<T> = passThrough { settings.setMovable(forceMovable); super.setMovable(forceMovable) }
  override fun setDimensionServiceKey(key: String?): PopupChooserBuilder<T> = passThrough { settings.setDimensionServiceKey(key); super.setDimensionServiceKey(key) }
  override fun setUseDimensionServiceForXYLocation(use: Boolean): PopupChooserBuilder<T> = passThrough { settings.setUseKeyForXYLocation(use); super.setUseDimensionServiceForXYLocation(use) }
  override fun setCommandButton(commandButton: ActiveComponent): PopupChooserBuilder<T> = passThrough { settings.setRightToolbarComponent(commandButton); super.setCommandButton(commandButton) }
  override fun setModalContext(modalContext: Boolean): PopupChooserBuilder<T> = passThrough { settings.setModal(modalContext); super.setModalContext(modalContext) }
  override fun setMinSize(dimension: Dimension?): PopupChooserBuilder<T> = passThrough { settings.setMinimumSize(dimension); super.setMinSize(dimension) }
  /**
   * The key stroke and listener reach only the superclass; nothing is recorded in settings or
   * contentProvider.
   */
  override fun registerKeyboardAction(keyStroke: KeyStroke?, actionListener: ActionListener?): PopupChooserBuilder<T> = passThrough { super.registerKeyboardAction(keyStroke, actionListener) }
  override fun setCancelKeyEnabled(enabled: Boolean): PopupChooserBuilder<T> = passThrough { settings.setCancelKeyEnabled(enabled); super.setCancelKeyEnabled(enabled) }
  override fun setCancelCallback(callback: Computable<Boolean>?): PopupChooserBuilder<T> = passThrough { settings.setCancelCallback(callback); super.setCancelCallback(callback) }
  override fun setCancelOnClickOutside(cancelOnClickOutside: Boolean): PopupChooserBuilder<T> = passThrough { settings.setCancelOnClickOutside(cancelOnClickOutside); super.setCancelOnClickOutside(cancelOnClickOutside) }
  override fun setSettingButton(button: Component?): PopupChooserBuilder<T> = passThrough { settings.setLeftToolbarComponent(button); super.setSettingButton(button) }
  /**
   * Each call adds one more listener to settings.popupListeners instead of replacing the earlier
   * ones.
   */
  override fun addListener(listener: JBPopupListener?): PopupChooserBuilder<T> = passThrough { settings.popupListeners.add(listener); super.addListener(listener) }
  /**
   * The untyped namer is adapted to Function<T, String> by handing each item to namer.fun; a null
   * namer clears namerForFiltering. This and setNamerForFiltering write the same field, so
   * whichever is called last wins.
   */
  override fun setFilteringEnabled(namer: Function<Any?, String?>?): PopupChooserBuilder<T> = passThrough {
    contentProvider.namerForFiltering = if (namer != null)
        Function<T, String> { namer.`fun`(it) }
        else null
    super.setFilteringEnabled(namer) }
  override fun setNamerForFiltering(namer: Function<in T, String>?): PopupChooserBuilder<T> = passThrough { contentProvider.namerForFiltering = namer; super.setNamerForFiltering(namer) }
  override fun setFilterAlwaysVisible(state: Boolean): PopupChooserBuilder<T> = passThrough { contentProvider.filterAlwaysVisible = state; super.setFilterAlwaysVisible(state) }
  override fun setAutoSelectIfEmpty(autoSelect: Boolean): PopupChooserBuilder<T> = passThrough { contentProvider.autoSelectIfEmpty = autoSelect; super.setAutoSelectIfEmpty(autoSelect) }
  /**
   * The selection mode is kept only by the superclass.
   */
  override fun setSelectionMode(selection: Int): IPopupChooserBuilder<T> = passThrough { super.setSelectionMode(selection) }
  /**
   * Only the scroll flag is copied into contentProvider; the preselected item itself goes to super
   * alone.
   */
  override fun setSelectedValue(preselection: T, shouldScroll: Boolean): IPopupChooserBuilder<T> = passThrough { contentProvider.shouldScrollToPreselectedValue = shouldScroll; super.setSelectedValue(preselection, shouldScroll) }
  override fun setItemSelectedCallback(c: Consumer<in T>?): IPopupChooserBuilder<T> = passThrough { contentProvider.itemSelectedCallback = c; super.setItemSelectedCallback(c) }
  override fun setFont(f: Font?): IPopupChooserBuilder<T> = passThrough { contentProvider.font = f; super.setFont(f) }
  /**
   * The renderer is kept only by the superclass.
   */
  override fun setRenderer(renderer: ListCellRenderer<in T>?): IPopupChooserBuilder<T> = passThrough { super.setRenderer(renderer) }

  /**
   * super.createPopup() runs inside the helper's allowComponentPopup block. If it yields a
   * BackendBeAbstractPopup, this builder's contentProvider is attached to it and that popup is
   * returned; any other popup type is dropped and a new BackendBeAbstractPopup is built from
   * settings and contentProvider. Either way the caller gets a BackendBeAbstractPopup.
   */
  override fun createPopup(): JBPopup {
    return BackendFeelLuckyUiHelper.getInstance(settings.session).allowComponentPopup {
      super.createPopup()
    }.let {
      if (it is BackendBeAbstractPopup) it.apply { setPopupContentProvider(contentProvider) }
      else BackendBeAbstractPopup(settings, contentProvider)
    }
  }

  /**
   * From here on, overrides without a settings or contentProvider assignment simply forward to
   * super.
   */
  override fun getBackgroundUpdater(): GenericListComponentUpdater<T>? = passThrough { super.getBackgroundUpdater() }
  override fun withHintUpdateSupply() = passThrough { super.withHintUpdateSupply() }
  override fun addAdditionalChooseKeystroke(keyStroke: KeyStroke?): PopupChooserBuilder<T> = passThrough { super.addAdditionalChooseKeystroke(keyStroke) }
  override fun setContentSplitter(splitter: JBSplitter): PopupChooserBuilder<T> = passThrough { super.setContentSplitter(splitter) }
  override fun setAdText(ad: String?): PopupChooserBuilder<T> = passThrough { super.setAdText(ad) }
  override fun setAccessibleName(title: String?): IPopupChooserBuilder<T> = passThrough { super.setAccessibleName(title) }
  override fun getVisibleRowCount(): Int = passThrough { super.getVisibleRowCount() }
  override fun setVisibleRowCount(visibleRowCount: Int): IPopupChooserBuilder<T> = passThrough { super.setVisibleRowCount(visibleRowCount) }
  /**
   * The close-on-enter flag is kept in contentProvider as well as in super.
   */
  override fun setCloseOnEnter(closeOnEnter: Boolean): PopupChooserBuilder<T> = passThrough { contentProvider.closeOnEnter = closeOnEnter; super.setCloseOnEnter(closeOnEnter) }
  override fun setFocusOwners(focusOwners: Array<out Component>): PopupChooserBuilder<T> = passThrough { super.setFocusOwners(focusOwners) }
  /**
   * Only this two-argument form copies the ad text into settings; the alignment goes to super
   * alone, and the one-argument setAdText above records nothing here.
   */
  override fun setAdText(ad: String?, alignment: Int): PopupChooserBuilder<T> = passThrough { settings.adText = ad; super.setAdText(ad, alignment) }
  override fun getItemsNamer() = passThrough { super.getItemsNamer() }
  /**
   * Unlike the other overrides, this one does not call super: each call returns a new, empty
   * JBScrollPane, so two calls give two different panes.
   */
  override fun getScrollPane(): JScrollPane = passThrough { JBScrollPane() }
  override fun getChooserComponent(): JComponent = passThrough { super.getChooserComponent() }
  override fun setEastComponent(cmp: JComponent): PopupChooserBuilder<T> = passThrough { super.setEastComponent(cmp) }
  override fun setAlpha(alpha: Float): PopupChooserBuilder<T> = passThrough { super.setAlpha(alpha) }
  override fun setMayBeParent(mayBeParent: Boolean): PopupChooserBuilder<T> = passThrough { super.setMayBeParent(mayBeParent) }
  override fun getPreferableFocusComponent(): JComponent = passThrough { super.getPreferableFocusComponent() }
  override fun addCenterComponentToContentPane(contentPane: JPanel?, component: JComponent?): Unit = passThrough { super.addCenterComponentToContentPane(contentPane, component) }
  /**
   * The auto-select-on-mouse-move flag is mirrored into contentProvider; isAutoselectOnMouseMove
   * below still reads the superclass value.
   */
  override fun setAutoselectOnMouseMove(doAutoSelect: Boolean): PopupChooserBuilder<T> = passThrough { contentProvider.autoselectOnMove = doAutoSelect; super.setAutoselectOnMouseMove(doAutoSelect) }
  override fun isAutoselectOnMouseMove(): Boolean = passThrough { super.isAutoselectOnMouseMove() }
  /**
   * Both cancel-on-window flags here and on the next line are recorded in settings before super
   * stores them.
   */
  override fun setCancelOnWindowDeactivation(cancelOnWindowDeactivation: Boolean): PopupChooserBuilder<T> = passThrough { settings.setCancelOnWindowDeactivation(cancelOnWindowDeactivation); super.setCancelOnWindowDeactivation(cancelOnWindowDeactivation) }
  override fun setCancelOnOtherWindowOpen(cancelOnWindow: Boolean): IPopupChooserBuilder<T> = passThrough { settings.setCancelOnOtherWindowOpen(cancelOnWindow); super.setCancelOnOtherWindowOpen(cancelOnWindow) }
  /**
   * The auto-pack setting and its getter are handled only by the superclass.
   */
  override fun setAutoPackHeightOnFiltering(autoPackHeightOnFiltering: Boolean): IPopupChooserBuilder<T> = passThrough { super.setAutoPackHeightOnFiltering(autoPackHeightOnFiltering) }
  override fun isAutoPackHeightOnFiltering(): Boolean = passThrough { super.isAutoPackHeightOnFiltering() }

   /**
    * Runs the block once and returns its value without adding any behaviour, so each override's
    * result is exactly its block's last expression.
    */
   private fun <T> passThrough(e: () -> T) = e.invoke()
}
