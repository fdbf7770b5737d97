/*
 * Mirrors an AWT window onto a remote panel model in both directions: position, size, visibility,
 * input events, graphics configuration and repaint requests arriving from the model are applied to
 * the window, and the window's own location, size and visibility are pushed back into the model.
 * The shared reenterLock flag keeps a change applied from one side from being echoed straight
 * back. Drawing goes through a graphics adapter that exists only between bindTo and the end of the
 * binding lifetime; without it, graphics target a 1x1 image. While a layout is in progress,
 * repaints are skipped and actions are queued. Focus moves inside the window are published as the
 * model's input location.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.framework.RdOptional
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxInputLocation
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.platform.codeWithMe.lux.fromLxInt
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.UnattendedHostEventHelper
import com.jetbrains.rdserver.lux.util.fromModel

import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.function.Consumer

import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities

import sun.awt.AWTAccessor

/**
 * Everything registered here hangs off lifetime, so ending that lifetime (directly or through
 * dispose) detaches the adapter from the model, the host service and the focus manager; subclasses
 * may override runWithKeyEventCatching, receiveSize and sendSizeToClientIfNeeded.
 */
abstract class LuxComponentAdapter(
  outerLifetime: Lifetime,
  protected val model: LxPanel,
  val window: Window
) {
  protected val logger = logger<LuxComponentAdapter>()
  /**
   * A second logger whose name is a fixed prefix plus the class name; when its trace level is on,
   * a Throwable is logged at construction, binding, outgoing position and size updates, visibility
   * changes and graphics configuration changes, so the caller's stack is recorded.
   */
  protected val paranoidLogger = Logger.getInstance(decryptString(-1672620320, 1672633575, 14127820072591L.toInt()) + LuxComponentAdapter::class.java.name)

  /**
   * True between notifyLayoutStarts and notifyLayoutFinish; while set, repaint does nothing and
   * runOrQueueAfterLayout defers its work into afterLayoutActions.
   */
  private var isInLayout = false
  private val afterLayoutActions = arrayListOf<() -> Unit>()

  /**
   * Set while one side is being updated from the other; every receive and send method returns at
   * once when it is set, so a model write made here that triggers a model callback does not bounce
   * back into the window, and the reverse.
   */
  var reenterLock = false

  /**
   * Falls back to the window itself when it is not a RootPaneContainer, so size checks then
   * compare the whole window.
   */
  protected val contentPane: Container get() = (window as? RootPaneContainer)?.contentPane ?: window

  val lifetime = outerLifetime.createNested()
  /**
   * Non-null only while bound; the closing half of the bracket in bindTo sets it back to null.
   */
  private var bindingLifetime: LifetimeDefinition? = null

  val disposable = lifetime.createNestedDisposable()

  /**
   * Registered under lifetime, so the id stays registered only as long as the adapter lives.
   */
  val luxId = LuxHostService.getInstance().register(lifetime, this)

  val isBound get() = graphicsAdapter != null
  /**
   * Null whenever unbound; receiveEvent drops events in that case.
   */
  val session: ClientAppSession? get() = graphicsAdapter?.connection?.session


  private var graphicsAdapter: LuxGraphicsAdapter? = null

  /**
   * Subscriptions are made on lifetime, so all of them stop when the adapter ends;
   * trackInputLocation runs last, after the model callbacks are in place.
   */
  init {
    if (logger.isTraceEnabled) logger.trace(decryptString(-1672620318, -1672641369, 14127820072591L.toInt()) + this)
    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
    lifetime.onTermination { dispose() }
    model.position.advise(lifetime) {
      if (logger.isTraceEnabled) logger.trace(decryptString(1787040837, 1787065516, 70860878357506L.toInt()) + it + decryptString(1787040889, 1787040484, 70860878357506L.toInt()) + model.location)
      receivePosition(it.fromLxInt())
    }
    model.size.advise(lifetime) {
      if (logger.isTraceEnabled) logger.trace(decryptString(-1846819684, -1846837080, 89397296133337L.toInt()) + it + decryptString(-1846819678, -1846820289, 89397296133337L.toInt()) + model.location)
      receiveSize(it.width, it.height)
    }
    model.events.advise(lifetime) {
      if (logger.isTraceEnabled) logger.trace(decryptString(1872753494, 1872727228, 91343491711762L.toInt()) + it + decryptString(1872753513, 1872754164, 91343491711762L.toInt()) + model.location)
      receiveEvent(it)
    }

    model.visible.advise(lifetime) {
      if (logger.isTraceEnabled) logger.trace(decryptString(-276771354, 276787062, 115118285225405L.toInt()) + it + decryptString(-276771386, -276772005, 115118285225405L.toInt()) + model.location)
      receiveVisibilityChange(it)
    }

    // Ignored until bound, because setGraphicsConfiguration returns early without a graphics
    // adapter.
    model.graphicsConfiguration.advise(lifetime) {
      setGraphicsConfiguration(it.fromModel())
    }

    // The remote side can ask for a repaint; it still goes through repaint, which skips work
    // during layout or when unbound.
    model.requestRepaint.set {
      if (logger.isTraceEnabled) logger.trace(decryptString(-1330439951, -1330443779, 98313131829419L.toInt()))
      repaint()
    }

    trackInputLocation()
  }

  /**
   * Kept so that a later Dragged event is converted together with the press that started the drag;
   * only MOUSE_PRESSED results replace it.
   */
  private var lastMousePressedEvent: MouseEvent? = null

  /**
   * Repaints only when the window becomes visible while bound; hiding needs no repaint.
   */
  private fun receiveVisibilityChange(v: Boolean) {
    if (reenterLock) return
    reenterLock = true
    try {
      window.isVisible = v
      if (v && isBound) window.repaint()
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * The base version just runs the action and answers false, so no key event is ever re-sent as
   * unprocessed; an override returning true makes receiveEvent fire key events on
   * unprocessedKeyEvents.
   */
  protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
    action()
    return false
  }

  /**
   * Without a session there is no client to attribute the event to, so it is logged as an error
   * and dropped.
   */
  private fun receiveEvent(event: LxEvent) {
    val session = this.session
    if (session == null) {
      logger.error(decryptString(1394198037, 1394189322, 106758607894134L.toInt()) + event + decryptString(1394198036, 1394189534, 106758607894134L.toInt()) + this)
      return
    }


    val needsPostprocess: Boolean = runWithKeyEventCatching {
      val dragged = event is LxMouseEvent && event.type == LxMouseEventType.Dragged

      // Dispatched under the session's client id so that handlers see the remote client as the
      // origin.
      val dispatched = ClientId.withClientId(session.clientId) {
        UnattendedHostEventHelper.convertAndDispatchLxEvent(session, event, window, if (dragged) lastMousePressedEvent else null)
      }

      if (dispatched?.id == MouseEvent.MOUSE_PRESSED)
        lastMousePressedEvent = dispatched as MouseEvent
    }

    if (!needsPostprocess) return
    // Only key events are postprocessed; any other event type is ignored here even when
    // postprocessing was requested.
    when (event) {
      is LxKeyEvent -> model.unprocessedKeyEvents.fire(event)
    }
  }

  /**
   * A showing window already at the point is left alone. A hidden window gets its location set but
   * no move event or repaint; the finally block still releases the lock on that early return.
   */
  private fun receivePosition(p: Point) {
    if (window.isShowing && window.location == p) return
    if (reenterLock) return
    reenterLock = true
    try {
      window.location = p
      if (!window.isShowing) return
      val event = ComponentEvent(window, ComponentEvent.COMPONENT_MOVED)
      IdeEventQueue.getInstance().dispatchEvent(event)
      window.repaint()
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * Sizes with a zero or negative side are ignored, as is a size the content pane already has.
   * Preferred and actual sizes are set before validate, so layout runs against the new dimension.
   */
  protected open fun receiveSize(width: Int, height: Int) {
    val dimension = Dimension(width, height)

    if (width <= 0 || height <= 0) return
    if (contentPane.size == dimension) return
    if (reenterLock) return
    reenterLock = true
    try {
      contentPane.preferredSize = dimension
      window.preferredSize = dimension
      window.size = dimension

      window.validate()
      window.repaint()
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * Publishes the window location only while it is showing. The lock is held during the model
   * write, so the position callback that write may trigger returns early in receivePosition.
   */
  fun sendPositionToClientIfNeeded() {
    if (reenterLock) return
    reenterLock = true
    try {
      if (!window.isShowing) return
      val point = window.location.toLx()
      if (logger.isTraceEnabled) logger.trace(decryptString(-112480476, 112476223, 140114830565188L.toInt()) + model.position.valueOrNull + decryptString(-112480477, 112483810, 140114830565188L.toInt()) + point + decryptString(-112480478, -112481113, 140114830565188L.toInt()) + model.location)

      if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())
      model.position.set(point)
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * initialSize takes precedence over the content pane's size. The result goes to preferredSize,
   * not size, and only when it differs from the last known model size, e.g. model 800x600 vs
   * actual 800x601 updates, while 800x600 vs 800x600 does nothing.
   */
  open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
    if (reenterLock) return
    reenterLock = true
    try {
      val size = model.size.valueOrNull
      val actualSize = initialSize ?: contentPane.size

      val needsUpdate = (size == null || size.width != actualSize.width || size.height != actualSize.height)

      if (!needsUpdate) return

      if (window.isShowing) window.revalidate()
      if (logger.isTraceEnabled) logger.trace(decryptString(1690361981, -1690347678, 7218149675032L.toInt()) + model.preferredSize.valueOrNull + decryptString(1690361980, -1690355740, 7218149675032L.toInt()) + actualSize.toLx() + decryptString(1690361955, 1690363646, 7218149675032L.toInt()) + model.location)
      if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

      model.preferredSize.set(actualSize.toLx())
    }
    finally {
      reenterLock = false
    }
  }

  /**
   * A second bind is only warned about. While showing, position and size are pushed before the
   * adapter exists, so the client has geometry before the first paint.
   */
  fun bindTo(connection: LuxHostConnection) {
    if (logger.isTraceEnabled) logger.trace(decryptString(-1592911941, 1592908160, 116670084523970L.toInt()) + this + decryptString(-1592911942, 1592891188, 116670084523970L.toInt()) + connection)

    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    if (isBound) {
      logger.warn(decryptString(-1592911939, 1592899109, 116670084523970L.toInt()))
      return
    }

    if (window.isShowing) {
      sendPositionToClientIfNeeded()
      sendSizeToClientIfNeeded(window.size)
    }

    // The binding lives in the intersection of the adapter and connection lifetimes, so it ends
    // when either of them ends; the closing action disposes the graphics adapter and clears both
    // fields, which makes isBound false again.
    val bindingLifetime = LifetimeDefinition(lifetime intersect connection.lifetime).apply {
      bracketIfAlive(
        {
          graphicsAdapter = connection.bindAdapter(this, this@LuxComponentAdapter, model)

          LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(this@apply, this@LuxComponentAdapter)

        },
        {
          graphicsAdapter?.dispose()
          graphicsAdapter = null
          this@LuxComponentAdapter.bindingLifetime = null
        }
      )
    }
    this.bindingLifetime = bindingLifetime

    // Runs after graphicsAdapter is set, because setGraphicsConfiguration does nothing while
    // unbound.
    guessInitialGraphicsConfiguration()
    repaint()
  }


  fun unbind() {
    if (logger.isTraceEnabled) logger.trace(decryptString(245661180, 245647360, 128758578924930L.toInt()) + this)

    if (!isBound) {
      logger.warn(decryptString(245661183, -245641365, 128758578924930L.toInt()))
      return
    }

    // Terminating the binding lifetime runs the closing half of the bracket set up in bindTo.
    bindingLifetime?.terminate()
  }


  /**
   * Unbound callers get a fresh 1x1 image instead of null.
   */
  val imageProxy: Image get() = graphicsAdapter?.backBuffer ?: createMockBuffer()

  val graphicsConfiguration get() = window.graphicsConfiguration
  val colorModel: ColorModel get() = window.graphicsConfiguration.colorModel
  val graphics: Graphics2D
    get() = graphicsAdapter?.createGraphics() ?: createMockBuffer().createGraphics()


  /**
   * Null while unbound.
   */
  fun getFontMetrics(font: Font): FontMetrics? = graphicsAdapter?.getFontMetrics(font)

  fun setForeground(c: Color) {
    graphicsAdapter?.setColor(c)
  }

  fun setBackground(c: Color) {
    graphicsAdapter?.setBackground(c)
  }

  fun setFont(f: Font) {
    graphicsAdapter?.setFont(f)
  }

  /**
   * Ends the lifetime first so that every subscription and the binding are gone before focus is
   * moved away from the window.
   */
  fun dispose() {
    if (logger.isTraceEnabled) logger.trace(decryptString(24930808, 24927872, 102276031306121L.toInt()) + this)
    lifetime.terminate()

    restoreFocus()
  }

  private fun restoreFocus() {
    // Focus is reset only when it is held by this window or one of its children.
    val manager = IdeFocusManager.getGlobalInstance()
    // Inside this inline block, return@run falls through to the reset, while a plain return leaves
    // restoreFocus without touching focus: with no focus owner at all, or when the owner's path to
    // the root does not contain this window.
    run {
      if (window.isFocusOwner) return@run
      val focusOwner = manager.focusOwner ?: return
      if (focusOwner.pathToRoot()?.any { it == window } != true) return
    }
    manager.requestDefaultFocus(false)
  }

  /**
   * The bounds keep the window size, and their location comes from getLocationOnScreen, which here
   * is the window's own location; the environment then picks the configuration for that rectangle.
   */
  private fun guessInitialGraphicsConfiguration() {
    val bounds: Rectangle = window.bounds
    bounds.location = getLocationOnScreen()
    val ge = IdeGraphicsEnvironment.getInstance()
    setGraphicsConfiguration(ge.findGraphicsConfigurationFor(bounds))
  }

  /**
   * Does nothing unless bound and given a LuxGraphicsConfiguration different from the window's
   * current one. The configuration is set on the AWT component first and on the graphics adapter
   * second, then the window and the adapter output are repainted.
   */
  fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
    val adapter = graphicsAdapter ?: return false
    if (gc == null) return false

    if (gc !is LuxGraphicsConfiguration) return false

    if (gc == window.graphicsConfiguration) return false

    if (logger.isTraceEnabled) logger.trace(decryptString(2092322445, 2092335097, 4065241726714L.toInt()) + this + decryptString(2092322444, 2092302911, 4065241726714L.toInt()) + gc)

    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)

    adapter.setGraphicsConfiguration(gc)

    val visible = window.isVisible
    if (visible) window.repaint()

    repaint()
    return false
  }

  /**
   * Showing an unbound adapter first asks the host service to bind it. Nothing happens when both
   * the window and the model already agree with v, with an unset model value read as false.
   */
  fun setVisible(v: Boolean) {

    if (v) {
      if (!isBound) {
        LuxHostService.getInstance().bindIfPossible(this)
      }
    }

    if (v == window.isVisible && v == model.visible.valueOrDefault(false)) return


    if (logger.isTraceEnabled) logger.trace(decryptString(-177974737, 177992467, 116415266546266L.toInt()) + model.visible.valueOrNull + decryptString(-177974722, 177964454, 116415266546266L.toInt()) + v + decryptString(-177974751, -177946500, 116415266546266L.toInt()) + model.location)

    if (paranoidLogger.isTraceEnabled) paranoidLogger.trace(Throwable())

    window.isVisible = v

    // The window is updated even if the lock is held, but the model write is skipped then; when
    // the write happens, the lock makes the resulting visibility callback return early.
    if (!reenterLock) try {
      reenterLock = true
      model.visible.set(v)
    }
    finally {
      reenterLock = false
    }
    if (v) repaint()
  }

  /**
   * Already owning focus counts as success without delivering anything; otherwise the focus
   * transfer is handed to the peer with all given flags.
   */
  fun requestFocus(lightweightChild: Component, temporary: Boolean, focusedWindowChangeAllowed: Boolean, time: Long, cause: FocusEvent.Cause): Boolean {
    val focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().focusOwner
    if (focusOwner == lightweightChild) return true
    return IdeKeyboardFocusManagerPeer.deliverFocus(focusOwner, lightweightChild, window, temporary, focusedWindowChangeAllowed, time, cause)
  }

  fun flush() {
    graphicsAdapter?.flush()
  }

  /**
   * Paints the whole window into a new graphics object from the adapter, then flushes so the
   * collected output is sent.
   */
  fun repaint() {
    if (isInLayout) return
    if (!isBound) return
    val d = graphicsAdapter?.createGraphics()
    paint(d)
    graphicsAdapter?.flush()
  }



  /**
   * Falls back to the default cursor when no component is under the pointer or it has no cursor.
   */
  fun updateCursor() {
    val cursor = IdeMouseInfoPeer.getComponentUnderCursor()?.cursor ?: Cursor.getDefaultCursor()
    model.cursor.set(cursor.toLx())

  }

  fun paint(g: Graphics?) = window.paint(g)
  fun print(g: Graphics?) = window.print(g)
  /**
   * Returns the window location, not an on-screen position computed from parents.
   */
  fun getLocationOnScreen() = window.location
  /**
   * Reports the current size as the minimum size.
   */
  fun getMinimumSize() = window.size

  fun notifyLayoutStarts() {
    isInLayout = true
  }

  /**
   * Queued actions run in order, then the list is cleared; an action queued from inside one of
   * them runs at once, because isInLayout is already false. A visible window is repainted
   * afterwards, since repaints were skipped during the layout.
   */
  fun notifyLayoutFinish() {
    isInLayout = false
    afterLayoutActions.forEach { it() }
    afterLayoutActions.clear()
    if (window.isVisible) window.repaint()
  }

  fun runOrQueueAfterLayout(runnable: () -> Unit) {
    if (!isInLayout) {
      runnable()
    }
    else {
      afterLayoutActions += runnable
    }
  }

  /**
   * The counter lives in the companion object, so ids keep increasing across all adapters; the
   * component is added under the caller's lifetime.
   */
  fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
    val id = LxLocalComponentId(localComponentCounter++)

    model.localComponents.addUnique(lifetime, id, localComponentModel)

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-1458609560, 1458606265, 17413256040999L.toInt()) + localComponentModel::class.java.name + decryptString(-1458609559, -1458604947, 17413256040999L.toInt()) + id + decryptString(-1458609583, -1458622750, 17413256040999L.toInt()) + this)
    }

    return id
  }

  /**
   * The published location prefers the nearest ancestor of the focused component that carries a
   * lux id, and otherwise falls back to this adapter's own id and model location. A value is sent
   * only when it differs from the last one, except that the first call with no nested lux id
   * always sends.
   */
  private fun trackInputLocation() {
    trackFocusedComponentInWindow(window, lifetime, object : Consumer<Component?> {
      var isFirst: Boolean by notNullable(true)
      var lastInputLocation: LxInputLocation by nullable()

      override fun accept(component: Component?) {
        val focusedLuxId = component?.findLuxId()
        val inputLocation = LxInputLocation(focusedLuxId ?: luxId, component?.findFocusedLocationModelById() ?: model.location)



        if (lastInputLocation != inputLocation ||
            isFirst && focusedLuxId == null) {
          model.inputLocation.set(RdOptional(inputLocation))
          lastInputLocation = inputLocation
        }

        isFirst = false
      }

      // Walks from the component up through its parents and takes the first lux id found.
      private fun Component.findLuxId(): Int? = generateSequence(this, Component::getParent).mapNotNull {
        it.getUserData(luxIdKey)
      }.firstOrNull()
    })
  }

  @Suppress("SameParameterValue")
  private fun trackFocusedComponentInWindow(window: Window, lifetime: Lifetime, listener: Consumer<Component?>) {
    val currentKeyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager()
    // Reports the focus owner whenever it lies inside the given window.
    val kfmListener = object : PropertyChangeListener {
      override fun propertyChange(evt: PropertyChangeEvent) {
        val focusOwner = currentKeyboardFocusManager.focusOwner ?: return
        if (SwingUtilities.isDescendingFrom(focusOwner, window)) listener.accept(focusOwner)
      }
    }
    lifetime.bracketIfAlive(
      {
        currentKeyboardFocusManager.addPropertyChangeListener(kfmListener)
      },
      {
        currentKeyboardFocusManager.removePropertyChangeListener(kfmListener)
        listener.accept(null)
      })
  }


  /**
   * Zero while unbound.
   */
  fun drawOperationsCollected(): Int = graphicsAdapter?.drawOperationsCollected() ?: 0

  fun clearDrawOperations() = graphicsAdapter?.clear()

  /**
   * Uses the window's graphics configuration so the mock image matches its color model.
   */
  private fun createMockBuffer(): BufferedImage = ImageUtil.createImage(graphicsConfiguration, 1, 1, BufferedImage.TYPE_INT_RGB)

  /**
   * Combines the class name, bound state, luxId and the window's class name with fixed message
   * pieces.
   */
  override fun toString(): String {
    val typeStr = if (isBound) decryptString(-1739566906, -1739556284, 139382018269322L.toInt()) else decryptString(-1739566903, 1739573612, 139382018269322L.toInt())
    return this::class.java.simpleName + "" + typeStr + decryptString(-1739566904, 1739568531, 139382018269322L.toInt()) + luxId + decryptString(-1739566901, -1739571686, 139382018269322L.toInt()) + window::class.java.simpleName + ""
  }

  companion object {
    /**
     * Shared by every adapter and never reset.
     */
    private var localComponentCounter = 0

    // Packed message table and the lazily decoded messages.
    private val encryptedStrings: Array<String?>
    /**
     * Holds decoded messages by slot; a slot is filled on first use.
     */
    private val decryptedStrings: Array<String?>

    /**
     * Each chunk's characters are XORed with the current key mixed with a mask that repeats every
     * seven positions; decoded chunks fill the slots in order, up to the table size.
     */
    init {
      val strings = arrayOfNulls<String>(51)
      var count = 0
      var blob = ""
      var length = blob.length
      var chunkLength = 13
      var offset = -1
      var key = 125
      var lastBlob = false
      // Each chunk is prefixed by its length; the second blob uses its own first length and key.
      while (true) {
        offset++
        val chars = blob.substring(offset, offset + chunkLength).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor chunkMask(j % 7))).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < length) {
          chunkLength = blob[offset].code
          continue
        }
        if (lastBlob) break
        blob = ""
        length = blob.length
        chunkLength = 15
        offset = -1
        key = 123
        lastBlob = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(51)
    }

    /**
     * Picks the mask by position within the chunk; the caller passes j % 7, so positions 0 to 6
     * are the only ones used.
     */
    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 44; 1 -> 71; 2 -> 32; 3 -> 96; 4 -> 26; 5 -> 116
      else -> 111
    }

    /**
     * Table lookup used by decryptString on the low byte of a stored message's first character;
     * values outside the listed cases take the else branch.
     */
    private fun cipherOffset(value: Int): Int = when (value) {
      0 -> 91; 1 -> 15; 2 -> 250; 3 -> 76; 4 -> 69; 5 -> 172; 6 -> 200; 7 -> 11; 8 -> 90; 9 -> 242
      10 -> 24; 11 -> 224; 12 -> 113; 13 -> 87; 14 -> 198; 15 -> 139; 16 -> 96; 17 -> 166; 18 -> 6; 19 -> 165
      20 -> 202; 21 -> 129; 22 -> 213; 23 -> 62; 24 -> 3; 25 -> 133; 26 -> 146; 27 -> 85; 28 -> 179; 29 -> 142
      30 -> 216; 31 -> 189; 32 -> 208; 33 -> 50; 34 -> 235; 35 -> 134; 36 -> 42; 37 -> 212; 38 -> 194; 39 -> 7
      40 -> 12; 41 -> 8; 42 -> 108; 43 -> 1; 44 -> 23; 45 -> 150; 46 -> 201; 47 -> 211; 48 -> 40; 49 -> 158
      50 -> 229; 51 -> 152; 52 -> 187; 53 -> 225; 54 -> 228; 55 -> 84; 56 -> 81; 57 -> 101; 58 -> 199; 59 -> 57
      60 -> 218; 61 -> 73; 62 -> 103; 63 -> 249; 64 -> 221; 65 -> 130; 66 -> 220; 67 -> 234; 68 -> 230; 69 -> 190
      70 -> 98; 71 -> 231; 72 -> 78; 73 -> 29; 74 -> 61; 75 -> 170; 76 -> 248; 77 -> 176; 78 -> 244; 79 -> 18
      80 -> 116; 81 -> 171; 82 -> 2; 83 -> 205; 84 -> 180; 85 -> 102; 86 -> 178; 87 -> 222; 88 -> 30; 89 -> 177
      90 -> 75; 91 -> 111; 92 -> 31; 93 -> 106; 94 -> 159; 95 -> 107; 96 -> 74; 97 -> 94; 98 -> 79; 99 -> 55
      100 -> 32; 101 -> 35; 102 -> 28; 103 -> 148; 104 -> 169; 105 -> 67; 106 -> 112; 107 -> 214; 108 -> 226; 109 -> 33
      110 -> 121; 111 -> 240; 112 -> 72; 113 -> 123; 114 -> 0; 115 -> 203; 116 -> 219; 117 -> 16; 118 -> 161; 119 -> 243
      120 -> 131; 121 -> 246; 122 -> 167; 123 -> 37; 124 -> 95; 125 -> 125; 126 -> 153; 127 -> 132; 128 -> 124; 129 -> 138
      130 -> 58; 131 -> 66; 132 -> 120; 133 -> 232; 134 -> 163; 135 -> 89; 136 -> 104; 137 -> 43; 138 -> 251; 139 -> 255
      140 -> 245; 141 -> 128; 142 -> 207; 143 -> 241; 144 -> 38; 145 -> 34; 146 -> 186; 147 -> 64; 148 -> 143; 149 -> 52
      150 -> 252; 151 -> 14; 152 -> 13; 153 -> 100; 154 -> 197; 155 -> 236; 156 -> 92; 157 -> 162; 158 -> 227; 159 -> 71
      160 -> 247; 161 -> 51; 162 -> 137; 163 -> 19; 164 -> 27; 165 -> 60; 166 -> 191; 167 -> 59; 168 -> 93; 169 -> 193
      170 -> 99; 171 -> 88; 172 -> 119; 173 -> 237; 174 -> 26; 175 -> 10; 176 -> 127; 177 -> 151; 178 -> 44; 179 -> 155
      180 -> 206; 181 -> 46; 182 -> 48; 183 -> 182; 184 -> 126; 185 -> 204; 186 -> 70; 187 -> 168; 188 -> 183; 189 -> 238
      190 -> 140; 191 -> 154; 192 -> 184; 193 -> 5; 194 -> 68; 195 -> 157; 196 -> 110; 197 -> 196; 198 -> 156; 199 -> 149
      200 -> 20; 201 -> 195; 202 -> 115; 203 -> 185; 204 -> 174; 205 -> 160; 206 -> 21; 207 -> 173; 208 -> 105; 209 -> 254
      210 -> 53; 211 -> 109; 212 -> 49; 213 -> 209; 214 -> 9; 215 -> 4; 216 -> 65; 217 -> 136; 218 -> 147; 219 -> 114
      220 -> 41; 221 -> 82; 222 -> 77; 223 -> 54; 224 -> 145; 225 -> 164; 226 -> 63; 227 -> 253; 228 -> 17; 229 -> 188
      230 -> 233; 231 -> 122; 232 -> 118; 233 -> 39; 234 -> 22; 235 -> 135; 236 -> 141; 237 -> 239; 238 -> 117; 239 -> 45
      240 -> 97; 241 -> 175; 242 -> 192; 243 -> 47; 244 -> 144; 245 -> 80; 246 -> 36; 247 -> 83; 248 -> 181; 249 -> 25
      250 -> 223; 251 -> 215; 252 -> 210; 253 -> 86; 254 -> 217
      else -> 56
    }

    // Decodes the message picked by id and seed once and caches it.
    private fun decryptString(id: Int, key: Int, seed: Int): String {
      // Only the low 16 bits of id xor seed xor a constant select the slot, and the result must
      // index one of the 51 slots.
      val slot = (id xor seed xor 0xffffb06b.toInt()) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The offset depends on the stored text itself, so each message starts from different
        // keys.
        val offset = cipherOffset(chars[0].code and 0xff)
        val mixed = key xor seed
        // Two byte-sized running keys are taken from the low and the second byte of key xor seed,
        // each reduced by the offset and wrapped back into 0..255.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          // Even and odd positions use separate keys. After each character, its key is rotated
          // right by three bits within a byte and mixed with the character just produced, so every
          // output depends on the earlier ones of the same parity.
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Cached after the first call, so later calls with the same slot return the same interned
        // string without decoding again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
