/*
 * Keeps a Swing panel and a remote LxPanel model in step, in both directions. Size, cursor and
 * local-component changes from the model are applied to the panel, and the panel's position, size,
 * visibility and graphics configuration are written back to the model. Every received or sent
 * value is also reported to signalListeners. Rapid resizes are merged through a queue whose span
 * comes from a registry value. Drawing is delegated to a LuxRenderer, and every subscription is
 * tied to the constructor's lifetime, so all of them stop when that lifetime terminates.
 */
package com.jetbrains.thinclient.lux.adapter

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.platform.split.connection.t.l.WireStatisticsMode
import com.intellij.platform.split.connection.t.t.t.EntityWireStatistics
import com.intellij.ui.ScreenUtil
import com.intellij.util.ui.UIUtil
import com.intellij.util.ui.update.MergingUpdateQueue
import com.intellij.util.ui.update.Update
import com.jetbrains.rd.framework.impl.startAndAdviseSuccess
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.ide.model.LxWindow
import com.jetbrains.rd.platform.codeWithMe.lux.fromLx
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.thinclient.lux.LuxClientService
import com.jetbrains.thinclient.lux.local.LuxFrontendLocalComponentBinder
import com.jetbrains.thinclient.lux.rendering.LuxRenderer
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import com.jetbrains.thinclient.unattendedHost.toModel
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.event.HierarchyEvent
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LuxFrontendPanelAdapter(
  private val lifetime: Lifetime,
  private val panel: LuxFrontendPanel,
  private val model: LxPanel,
) {
  private val logger: Logger = Logger.getInstance(LuxFrontendPanelAdapter::class.java)

  /**
   * Second logger whose category is a decoded prefix plus the class name. When it is at trace
   * level, each outgoing update logs a fresh Throwable, which records the call stack that
   * triggered the update.
   */
  private val paranoidLogger: Logger = Logger.getInstance(
    decodeString(-1556194110 - 23000, -1556194110 - -748, 75618750418557L.toInt()) + LuxFrontendPanelAdapter::class.java.name)

  /**
   * Merging span for the resize queue. It is read at construction, on each updateSizeForModel
   * call, and whenever the listener registered in init sees it change.
   */
  private val resizingTimespan: RegistryValue =
    Registry.get(decodeString(-1556194110 - 23002, 1556194110 + 22252, 75618750418557L.toInt()))

  /**
   * Created active with the registry span; queued ResizeUpdates run once the span elapses without
   * a newer one arriving.
   */
  private val resizingQueue = MergingUpdateQueue(decodeString(-1556194110 - 23001, -1556194110 - 7966, 75618750418557L.toInt()),
                                                 resizingTimespan.asInteger(), true, MergingUpdateQueue.ANY_COMPONENT)


  /**
   * Each instance gets a fresh identity object, so no two updates are equal. canEat instead lets a
   * pending ResizeUpdate be absorbed by another one, so a burst of resizes collapses into a single
   * run.
   */
  private inner class ResizeUpdate() : Update(Any()) { // some object to make it not equal
    override fun run() {
      // Hops to the EDT with ModalityState.any, so the size is still sent while a modal dialog is
      // open. The coroutine belongs to the lifetime's scope and is cancelled with it.
      launchOnEDT {
        doUpdateSizeForModel()
      }
    }

    override fun canEat(update: Update): Boolean {
      return update is ResizeUpdate
    }
  }

  private val renderer: LuxRenderer = LuxRenderer(lifetime, panel, model.graphics)

  private val clientService: LuxClientService
    get() = LuxClientService.instance

  /**
   * Public and mutable; each listener is called in list order for every received model change and
   * every sent value.
   */
  val signalListeners: MutableList<LuxFrontendPanel.LuxComponentSignalListener> = mutableListOf()

  /**
   * Stays null until enableStatisticsGathering succeeds.
   */
  var statisticsData: EntityWireStatistics? = null
    private set

  private fun notifyListenersReceived(name: String, value: Any) {
    for (listener in signalListeners) {
      listener.signalReceived(name, value)
    }
  }

  private fun notifyListenersSent(name: String, value: Any?) {
    for (listener in signalListeners) {
      listener.signalSent(name, value)
    }
  }

  init {
    // Each incoming size limit is copied onto the panel and followed by revalidate, so the Swing
    // layout recomputes with the new constraint.
    model.minimumSize.advise(lifetime) { size ->
      val key = 139877691245542L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(803590170 + (-16560).toChar().code, 803590170 + (-19018).toChar().code, key) + size +
                     decodeString(803590170 + (-16565).toChar().code, -803590170 + -(-4934).toChar().code, key) + model.location)
      }
      notifyListenersReceived(decodeString(803590170 + (-16581).toChar().code, 803721240 - (-9647).toChar().code, key), size)
      panel.minimumSize = size.fromLx()
      panel.revalidate()
    }
    model.maximumSize.advise(lifetime) { size ->
      val key = 29215697603690L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-1330098360 - -29075, -1330098360 - -(-28016).toChar().code, key) + size +
                     decodeString(-1330098360 - -29089, 1330098360 - (-23528).toChar().code, key) + model.location)
      }
      notifyListenersReceived(decodeString(-1330098360 - -29074, -1330098360 - -25453, key), size)
      panel.maximumSize = size.fromLx()
      panel.revalidate()
    }
    // Besides revalidating, the panel is repainted. For window models the enclosing window is also
    // repacked to the new preferred size, and its bounds are clamped with fitToScreen so growth
    // cannot push it off-screen. A null window, meaning the panel is not yet in one, skips that
    // step.
    model.preferredSize.advise(lifetime) { size ->
      val key = 122273635996670L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-212071260 - -21157, 212071260 - 3098, key) + size +
                     decodeString(-212071260 - -21209, 212071260 - 24616, key) + model.location)
      }
      notifyListenersReceived(decodeString(-212071260 - -21156, -212071260 - -7439, key), size)
      panel.preferredSize = size.fromLx()
      panel.revalidate()
      panel.repaint()
      if (model is LxWindow) {
        val window = SwingUtilities.windowForComponent(panel)
        if (window != null) {
          window.pack()
          val bounds = window.bounds
          ScreenUtil.fitToScreen(bounds)
          window.setBounds(bounds)
        }
      }
    }

    model.cursor.advise(lifetime) { cursor ->
      val key = 119879591450976L.toInt()
      notifyListenersReceived(decodeString(1535747190 - (-29023).toChar().code, 1535747190 - 25829, key), cursor)
      UIUtil.setCursor(panel, cursor.fromLx())
    }

    panel.addComponentListener(LuxPanelResizeListener(panel))
    panel.addHierarchyListener(LuxPanelParentListener(lifetime, panel))

    // Registered against a disposable nested in the lifetime, so it is removed when the lifetime
    // ends; it keeps the queue's span equal to the registry value.
    resizingTimespan.addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        resizingQueue.setMergingTimeSpan(value.asInteger())
      }
    }, lifetime.createNestedDisposable())

    // Each local component in the model is bound with the lifetime of its own entry, so its
    // subscriptions and its Swing child go away when the entry is removed.
    model.localComponents.view(lifetime) { lf, id, lc -> bindLocalComponent(lf, lc) }

    // Hierarchy events fire for many changes; only the SHOWING_CHANGED bit matters here, and the
    // renderer is refreshed only when the panel has just become showing.
    panel.addHierarchyListener { e ->
      if ((e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong()) != 0L) {
        if (panel.isShowing) {
          updateRenderer()
        }
      }
    }

    // New values that are not a GraphicsConfiguration, including null, are ignored. Otherwise the
    // configuration is converted and stored in the model, whose advise below refreshes the
    // renderer.
    panel.addPropertyChangeListener(decodeString(-1556194110 - 23004, 1556194110 - 3980, 75618750418557L.toInt())) {
      val key = 126093972282890L.toInt()
      val conf = it.newValue as? GraphicsConfiguration ?: return@addPropertyChangeListener
      val rgc = conf.toModel()
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(1972603500 - (-18503).toChar().code, 1972603500 - (-5898).toChar().code, key) + model +
                     decodeString(1972603500 - (-18502).toChar().code, -1972603500 - -(-29853).toChar().code, key) + rgc)
      }
      model.graphicsConfiguration.set(rgc)
    }
    // On a display change, the panel's current configuration is re-read on the EDT and pushed the
    // same way. A panel with no configuration yet is skipped.
    addDisplayChangeListener(lifetime) {
      UIUtil.invokeLaterIfNeeded {
        val key = 12774034832775L.toInt()
        val conf = panel.graphicsConfiguration ?: return@invokeLaterIfNeeded
        val rgc = conf.toModel()
        if (logger.isTraceEnabled) {
          logger.trace(decodeString(-802017330 + -(-362).toChar().code, 802148400 - (-4929).toChar().code, key) + model +
                       decodeString(-802017330 + -(-363).toChar().code, 802148400 - (-10035).toChar().code, key) + rgc)
        }
        model.graphicsConfiguration.set(rgc)
      }
    }
    model.graphicsConfiguration.advise(lifetime) {
      updateRenderer()
    }
  }

  /**
   * The listener stays registered on the renderer only for the given lifetime.
   */
  fun addRendererListener(lifetime: Lifetime, listener: LuxRendererListener) {
    renderer.listeners.addUnique(lifetime, listener)
  }

  /**
   * Listeners are notified before a binder is looked up. The first extension whose accept returns
   * true creates the Swing component. If no binder accepts the model, the method returns with no
   * subscriptions made and nothing added to the panel. Bounds and visibility then follow the
   * model, and the component is added while the lifetime is alive and removed when it terminates.
   */
  private fun bindLocalComponent(lifetime: Lifetime, lcModel: LxLocalComponent) {
    val key = 74212403252630L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(336587760 + (-10978).toChar().code, 336718830 - (-241).toChar().code, key) + lcModel::class.simpleName +
                   decodeString(336587760 + (-10983).toChar().code, 336587760 + (-26770).toChar().code, key) + model.location)
    }
    notifyListenersReceived(decodeString(336587760 + (-10984).toChar().code, 336587760 + (-6256).toChar().code, key), lcModel)
    val binder = LuxFrontendLocalComponentBinder.EP_NAME.extensionList.firstOrNull { it.accept(lcModel) } ?: return
    val component = binder.bind(lifetime, lcModel, panel)

    // Every bounds change is copied onto the component and revalidated, under a signal name that
    // includes the local component's location.
    lcModel.bounds.advise(lifetime) { bounds ->
      val boundsKey = 64113948381743L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(1323413790 - 4747, 1323413790 + 19099, boundsKey) + bounds +
                     decodeString(1323413790 - 4722, -1323413790 - -1027, boundsKey) + lcModel.location)
      }
      notifyListenersReceived(decodeString(1323413790 - 4754, -1323413790 - 17109, boundsKey) + lcModel.location +
                              decodeString(1323413790 - 4753, 1323413790 - 3047, boundsKey), bounds)
      component.bounds = bounds.fromLx()
      component.revalidate()
    }

    lcModel.visible.advise(lifetime) { visible ->
      val visibleKey = 35521653334371L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(2021230470 - (-9788).toChar().code, -2021230470 - -(-2016).toChar().code, visibleKey) + visible +
                     decodeString(2021230470 - (-9818).toChar().code, -2021230470 - -(-5841).toChar().code, visibleKey) + lcModel.location)
      }
      notifyListenersReceived(decodeString(2021230470 - (-9789).toChar().code, -2021230470 - -(-17120).toChar().code, visibleKey) +
                              lcModel.location +
                              decodeString(2021230470 - (-9790).toChar().code, 2021230470 - (-17696).toChar().code, visibleKey), visible)
      component.isVisible = visible
    }


    // Runs after both subscriptions exist. If the lifetime has already ended, the component is
    // never added.
    lifetime.bracketIfAlive({ panel.add(component) }, { panel.remove(component) })
  }

  /**
   * Precondition: the client's wire statistics must be in PerEntity mode, otherwise require throws
   * IllegalArgumentException with a decoded message. The later !! cannot fail, because a null
   * wireStats never equals PerEntity. The result of ws.t for this model's rdid is then kept in
   * statisticsData.
   */
  fun enableStatisticsGathering() {
    val key = 106638282639437L.toInt()
    require(clientService.wireStats?.v() == WireStatisticsMode.PerEntity) {
      decodeString(1460381940 - (-23512).toChar().code, -1460381940 - -(-23559).toChar().code, key).toString()
    }

    val ws = clientService.wireStats!!
    statisticsData = ws.t(model.rdid)
  }

  /**
   * locationOnScreen throws IllegalComponentStateException if the panel is not showing, so this
   * must only be called for a showing panel. Listeners hear the new point before the model is
   * updated.
   */
  fun updatePositionForModel() {
    val key = 27428882463255L.toInt()
    val point = panel.locationOnScreen
    notifyListenersSent(decodeString(-1221310260 - -11723, 1221310260 - 8871, key), point.toLx())
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(-1221310260 - -11716, 1221310260 - 8006, key) + model.position.valueOrNull +
                   decodeString(-1221310260 - -11717, 1221310260 + 4737, key) + point.toLx() +
                   decodeString(-1221310260 - -11720, 1221310260 + 937, key) + model.location)
    }

    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    model.position.set(point.toLx())
  }

  /**
   * Reflects the model, not the Swing component, and is false while the model has no value.
   */
  val isVisible: Boolean
    get() = model.visible.valueOrDefault(false)

  /**
   * Hiding is written to the model at once. Showing first refreshes the renderer, so it is current
   * before the model reports the panel visible. Listeners are notified in both cases.
   */
  fun setVisible(v: Boolean) {
    val key = 29884560424242L.toInt()
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(-177993060 - -26387, -177993060 - 249, key) + model.visible.valueOrNull +
                   decodeString(-177993060 - -26386, 177993060 - 8705, key) + v +
                   decodeString(-177993060 - -26389, 177993060 - 14188, key) + model.location)
    }

    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    notifyListenersSent(decodeString(-177993060 - -26388, -177993060 - -22663, key), v)

    if (!v) {
      model.visible.set(v)
      return
    }

    updateRenderer()

    model.visible.set(v)
  }

  /**
   * Does nothing, not even a visibility change, when the panel's size already equals the model's.
   * The first size, when the model has none, or a span of 0 is sent immediately. Otherwise the
   * update is queued: with a span of 300 and three resizes within 300 ms, one ResizeUpdate runs
   * and sends only the size at that moment. Under a frontend layout source, a hidden panel is made
   * visible first.
   */
  fun updateSizeForModel() {
    val size = panel.size.toLx()
    if (size == model.size.valueOrNull) return

    val isInitSize = model.size.valueOrNull == null

    val feLayoutSource = model.layoutSource == LuxLayoutSource.Frontend

    // a frontend-driven layout makes the panel visible on size updates
    if (feLayoutSource && !isVisible) {
      setVisible(true)
    }

    if (isInitSize || resizingTimespan.asInteger() == 0) {
      doUpdateSizeForModel()
    } else {
      // merge resizes which happen fast
      resizingQueue.queue(ResizeUpdate())
    }
  }

  /**
   * Re-reads panel.size when it finally runs, so the value sent may differ from the one that
   * triggered the queueing. A width or height of 1 or less, for example 1×400 during a collapse,
   * is skipped and the model keeps its previous size.
   */
  private fun doUpdateSizeForModel() {
    val key = 95352340061340L.toInt()
    val size = panel.size
    if (size.width <= 1 || size.height <= 1) {
      return
    }

    notifyListenersSent(decodeString(228848220 + 23996, 228848220 + 28438, key), size.toLx())
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(228848220 + 23995, 228848220 + 28143, key) + model.size.valueOrNull +
                   decodeString(228848220 + 23998, -228848220 - 7782, key) + size.toLx() +
                   decodeString(228848220 + 24003, -228848220 - 29006, key) + model.location)
    }

    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    model.size.set(size.toLx())
  }

  /**
   * No-op once the lifetime has terminated.
   */
  fun updateRenderer() {
    lifetime.executeIfAlive { renderer.updateRenderer() }
  }

  /**
   * A Graphics that is not a Graphics2D makes the cast throw ClassCastException.
   */
  fun paintComponent(g: Graphics) {
    renderer.draw(g as Graphics2D)
  }

  protected fun launchOnEDT(runnable: () -> Unit): Job {
    return lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) { runnable() }
  }

  /**
   * Asks the host to repaint through the requestRepaint call. Only on success is the optional
   * callback run, either posted to the EDT via invokeLater or invoked directly, depending on a
   * registry flag. With a null callback only the request and logging happen.
   */
  internal fun forceHostToRepaint(repaintFinishCb: (() -> Unit)? = null) {
    val key = 41483562269414L.toInt()
    notifyListenersSent(decodeString(1526834430 + 20848, 1526834430 + 6830, key), null)
    if (logger.isTraceEnabled) {
      logger.trace(decodeString(1526834430 + 20843, -1526834430 - 20507, key) + model.location)
    }

    if (paranoidLogger.isTraceEnabled) {
      paranoidLogger.trace(Throwable())
    }

    model.requestRepaint.startAndAdviseSuccess(Unit) {
      val successKey = 110785788462880L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decodeString(-1402055790 - -14324, -1402055790 - -24276, successKey) + model.location)
      }
      if (repaintFinishCb != null) {
        if (Registry.`is`(decodeString(-1402055790 - -14323, -1402055790 - -23958, successKey))) {
          SwingUtilities.invokeLater { repaintFinishCb.invoke() }
        }
        else {
          repaintFinishCb.invoke()
        }
      }
    }
  }

  internal fun getBitmapSizeInBytes(): Long {
    return renderer.bitmapSizeInBytes
  }

  /**
   * Class name, a decoded separator, then the panel's luxId.
   */
  override fun toString(): String {
    val key = 75271260342219L.toInt()
    return this::class.simpleName + decodeString(-1958447940 + -(-22153).toChar().code, -1958447940 + -(-21755).toChar().code, key) +
           panel.luxId + ""
  }

  /**
   * Holds the string table behind decodeString: packed entries filled at class initialisation, and
   * decoded entries cached lazily in the same 55 slots.
   */
  private companion object {
    // per-position masks applied while unpacking the string table
    private val UNPACK_MASKS = intArrayOf(100, 109, 28, 98, 41, 95, 11)

    // substitution table turning the first char of an entry into its seed offset
    private val SEED_TABLE = intArrayOf(
      72, 221, 255, 174, 227, 57, 12, 232, 178, 21, 42, 214, 16, 120, 226, 199,
      74, 39, 53, 176, 165, 34, 71, 58, 131, 87, 66, 8, 86, 127, 148, 163,
      239, 43, 187, 56, 17, 231, 250, 140, 141, 190, 106, 225, 243, 15, 121, 251,
      76, 134, 48, 95, 157, 103, 63, 128, 70, 205, 160, 179, 146, 51, 211, 45,
      22, 196, 181, 133, 222, 249, 78, 79, 27, 31, 96, 193, 3, 30, 167, 59,
      20, 111, 237, 69, 149, 158, 191, 136, 14, 132, 197, 65, 50, 122, 139, 6,
      5, 189, 55, 247, 25, 108, 244, 115, 183, 123, 135, 159, 91, 118, 13, 242,
      23, 24, 145, 92, 173, 206, 175, 186, 170, 217, 11, 142, 200, 64, 4, 236,
      161, 126, 26, 152, 35, 1, 164, 147, 36, 82, 94, 9, 137, 215, 28, 125,
      228, 138, 117, 47, 100, 234, 93, 29, 171, 110, 102, 113, 73, 90, 40, 194,
      254, 49, 80, 151, 223, 162, 60, 153, 168, 105, 246, 209, 88, 99, 44, 67,
      2, 54, 107, 229, 101, 182, 245, 124, 212, 198, 208, 61, 19, 233, 89, 230,
      77, 41, 252, 33, 97, 185, 46, 207, 143, 75, 224, 144, 32, 202, 213, 7,
      220, 241, 166, 203, 18, 37, 204, 180, 240, 235, 238, 104, 129, 62, 68, 188,
      219, 130, 81, 98, 248, 109, 172, 156, 192, 150, 119, 155, 218, 201, 116, 38,
      0, 154, 169, 184, 177, 84, 83, 112, 114, 10, 52, 253, 195, 85, 210, 216,
    )

    private val packedStrings = arrayOfNulls<String>(55)
    private val decodedStrings = arrayOfNulls<String>(55)

    init {
      val count = unpack("", 8, 47, 0)
      unpack("", 29, 21, count)
    }

    // Splits a blob of length-prefixed chunks into the string table, starting at the given slot.
    private fun unpack(blob: String, firstLength: Int, mask: Int, start: Int): Int {
      var index = start
      var position = 0
      var length = firstLength
      while (true) {
        val chars = blob.substring(position, position + length).toCharArray()
        for (k in chars.indices) {
          chars[k] = (chars[k].code xor (mask xor UNPACK_MASKS[k % 7])).toChar()
        }
        packedStrings[index++] = String(chars).intern()
        position += length
        if (position >= blob.length) return index
        length = blob[position].code
        position++
      }
    }

    // Decodes an entry of the string table; results are cached per slot.
    fun decodeString(index: Int, seed: Int, key: Int): String {
      val slot = (index xor key xor 0xffffcc93.toInt()) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = packedStrings[slot]!!.toCharArray()
        // Read from the first char before decoding, taking only its low byte as the table index.
        val offset = SEED_TABLE[chars[0].code and 0xff]
        val mixed = seed xor key
        // The even and odd masks start from the low and second bytes of seed xor key, minus the
        // offset, wrapped into 0–255. A byte of 10 with an offset of 20 gives −10, which becomes
        // 246.
        var evenMask = (mixed and 0xff) - offset
        if (evenMask < 0) evenMask += 256
        var oddMask = ((mixed and 0xffff) ushr 8) - offset
        if (oddMask < 0) oddMask += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenMask).toChar()
            // Rotates the mask right by 3 within 8 bits and xors in the char just decoded, so each
            // char's mask depends on the previous decoded char of the same parity.
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
