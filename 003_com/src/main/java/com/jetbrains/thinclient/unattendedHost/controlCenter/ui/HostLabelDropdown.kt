/*
 * Renders a toolbar button as a panel holding an icon, a status indicator and a host name, all
 * kept in sync with an action's Presentation through a property-change listener. Mouse events
 * reaching the panel, and on the main toolbar those reaching its child labels, drive two flags,
 * rollover and mouse-down. getPopState turns these flags into a pushed, hover, focused or idle
 * state. That state chooses the background painted in the new UI, and a left-button release while
 * hovered runs the action. Running the action goes through the action manager's callbacks, records
 * a toolbar click and asks the enclosing toolbar to refresh its actions.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionPlaces
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel

class HostLabelDropdown(private val action: AnAction, private val place: String, private val presentation: Presentation) :
  JPanel(),
  ActionButtonComponent {
  /**
   * When false, hostLabel is detached from the panel and the hovered or pressed states get no
   * background color.
   */
  private var _shouldShow = true
  /**
   * Backed by hostLabel, so reading or writing the text goes straight to the visible host name.
   */
  private var text: String
    get() = hostLabel.text
    set(value) = run { hostLabel.text = value }
  private var tooltipText: String?
    get() = hostLabel.toolTipText
    set(value) = updateToolTipText(value)

  internal val newUiBorders = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()

  /**
   * Each child label passes its mouse events on to the panel via fixHoveringOnMainToolbar, so
   * pointing at a label still counts as pointing at the button.
   */
  private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  private val hostLabel = object : JLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  private val statusLabel = object : StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }

  // May still be null while the JPanel constructor calls updateUI()
  private val look = ActionButtonLook.SYSTEM_LOOK

  /**
   * Set on enter and cleared on exit; a release runs the action only while this is true.
   */
  private var myRollover = false
  /**
   * Set by a left-button press and cleared on release; together with myRollover it yields the
   * pushed state -1.
   */
  private var myMouseDown = false

  init {
    this.layout = BoxLayout(this, BoxLayout.X_AXIS)
    this.isOpaque = false
    border = BorderFactory.createEmptyBorder()
    if (ExperimentalUI.isNewUI()) {
      border = JBUI.Borders.emptyTop(3)
    }
    background = JBColor.PanelBackground
    isFocusable = ScreenReader.isActive()

    // Lets processMouseEvent receive mouse events even when no mouse listener is registered on the
    // panel.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)

    // Text is copied only when present; a null presentation text leaves the host label empty.
    if (presentation.text != null) {
      text = presentation.text
    }
    iconLabel.icon = presentation.icon
    presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY)?.let { (kind, message) ->
      statusLabel.updateStatus(kind, message)
    }

    // Null or wrongly typed values for text and icon are ignored, whereas a null description
    // clears the tooltip.
    presentation.addPropertyChangeListener { event ->
      when (event.getPropertyName()) {
        Presentation.PROP_TEXT -> {
          text = event.newValue as? String ?: return@addPropertyChangeListener
        }
        Presentation.PROP_DESCRIPTION -> {
          tooltipText = event.newValue as? String
        }
        Presentation.PROP_ICON -> {
          iconLabel.icon = event.newValue as? Icon ?: return@addPropertyChangeListener
        }
        // Status updates arrive under the key's string form and are unpacked into a kind and a
        // message for statusLabel.
        UnattendedHostMenuLabelAction.STATUS_KEY.toString() -> {
          (event.newValue as? StatusLabelUpdate)?.let { (kind, message) ->
            statusLabel.updateStatus(kind, message)
          }
        }
      }
    }

    // No flag is set and the panel is not yet focused, so the pop state is 0 and this yields the
    // inactive toolbar color, replacing the value set above.
    background = getBackgroundColor()

    add(iconLabel)
    add(statusLabel)
    add(hostLabel)
  }

  /**
   * Only main-toolbar buttons forward child events; elsewhere hover tracking relies on events
   * delivered to the panel itself.
   */
  internal fun fixHoveringOnMainToolbar(e: MouseEvent) {
    if (place != ActionPlaces.MAIN_TOOLBAR) return
    processMouseEvent(e)
  }

  /**
   * Changes children only on a real transition, so repeated calls never add hostLabel twice;
   * re-adding appends it last, the same position it had after init.
   */
  fun updateShowState(shouldShow: Boolean) {
    if (shouldShow) {
      if (!_shouldShow) {
        add(hostLabel)
      }
    }
    else {
      if (_shouldShow) {
        remove(hostLabel)
      }
    }

    _shouldShow = shouldShow
  }

  override fun paintComponent(g: Graphics) {
    if (ExperimentalUI.isNewUI()) {
      paintBackgroundNewUi(g)
      return
    }
    look.paintBackground(g, this)
  }

  private fun paintBackgroundNewUi(g: Graphics) {
    // Idle buttons get no fill; a focused button (state 2) is filled with the inactive color.
    if (getPopState() == 0) return
    val r = Rectangle(size)
    // Null when the host label is hidden and the button is hovered or pressed, in which case
    // nothing is drawn.
    val color = getBackgroundColor() ?: return
    // Drawing on a copy keeps the rendering hints and color off the caller's Graphics; the finally
    // block disposes it.
    val g2 = g.create() as Graphics2D
    try {
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
      val arc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().float
      g2.color = color
      g2.fill(RoundRectangle2D.Float(r.x.toFloat(), r.y.toFloat(), r.width.toFloat(), r.height.toFloat(), arc, arc))
    } finally {
      g2.dispose()
    }
  }

  override fun updateUI() {
    // The new UI refreshes the panel's own UI delegate; the old UI refreshes only the button look.
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
    }
    else {
      look?.updateUI()
    }
  }

  private fun updateToolTipText(desc: String?) {
    // Without IDE help tooltips a plain Swing tooltip is used; otherwise any old HelpTooltip is
    // removed and a new one is installed only for a non-empty text.
    if (!UISettings.isIdeHelpTooltipEnabled()) {
      toolTipText = desc
    } else {
      HelpTooltip.dispose(this)
      if (!desc.isNullOrEmpty()) {
        HelpTooltip().setDescription(desc).installOn(this)
      }
    }
  }

  /**
   * True for meta-modified clicks or any button other than the left one, so these never press or
   * trigger the button.
   */
  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    if (e.isMetaDown) {
      return true
    }
    return e.button != MouseEvent.BUTTON1
  }

  private fun performAction(e: MouseEvent) {
    val context = DataManager.getInstance().getDataContext(this)
    val event = AnActionEvent.createEvent(context, presentation, place, ActionUiKind.TOOLBAR, e)
    // A disabled button returns here without running anything.
    if (!isEnabled) return

    val actionManager = event.actionManager as ActionManagerEx

    // Runs the action inside the manager's callbacks; when the result reports it as not performed,
    // no statistic or toolbar refresh follows.
    val result = actionManager.performWithActionCallbacks(action, event) { actionPerformed(event) }
    if (!result.isPerformed) {
      return
    }

    val performed = event.inputEvent is MouseEvent
    if (performed) {
      ToolbarClicksCollector.record(action, place, e, event.dataContext)
    }

    // Refreshes the enclosing toolbar, if there is one, so its actions reflect any state this
    // action changed.
    val toolbar = ActionToolbar.findToolbarBy(this)
    toolbar?.updateActionsAsync()
  }

  private fun actionPerformed(event: AnActionEvent) {
    HelpTooltip.hide(this)
    action.actionPerformed(event)
  }

  override fun processMouseEvent(e: MouseEvent) {
    // Listeners run first; if one consumes the event, the pressed and rollover flags stay
    // unchanged.
    super.processMouseEvent(e)
    if (e.isConsumed) return

    val skipPress = checkSkipPressForEvent(e)
    when (e.id) {
      MouseEvent.MOUSE_PRESSED -> {
        if (skipPress) return
        if (!isEnabled) return

        myMouseDown = true
        repaint()
      }
      MouseEvent.MOUSE_RELEASED -> {
        if (skipPress) return
        if (!isEnabled) return

        myMouseDown = false
        // Pressing inside and releasing after leaving only clears the pressed state without
        // running the action.
        if (myRollover) {
          performAction(e)
        }

        repaint()
      }
      // Hover changes are tracked whatever the button or the enabled state.
      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        repaint()
      }
      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
      }
    }
  }


  /**
   * Width follows the labels' layout, while height is fixed at the toolbar's minimum button height
   * so the panel lines up with regular buttons.
   */
  override fun getPreferredSize(): Dimension = Dimension(super.getPreferredSize().width,
                                                         ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)

  // -1: pushed, 1: rollover, 2: focused, 0: none of these
  override fun getPopState(): Int {
    // Example: hovered and pressed while enabled gives -1; hovered but disabled falls through to 2
    // if focused, else 0.
    if (myRollover && myMouseDown && isEnabled) {
      return -1
    }
    else if (myRollover && isEnabled) {
      return 1
    }
    else if (this.isFocusOwner) {
      return 2
    } else {
      return 0
    }
  }

  private fun getBackgroundColor(): Color? {
    return when (getPopState()) {
      -1, 1 -> {
        // Pressed and hovered share one color, the header background for the current state, or
        // null while the host label is hidden.
        return if (!_shouldShow) null else getHeaderBackgroundColor(this, getPopState())
      }
      else -> JBColor.namedColor("MainToolbar.inactiveBackground", JBColor.foreground())
    }
  }
}
