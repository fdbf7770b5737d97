/*
 * Implements the IDE Balloon for a client session by publishing a BeBalloon model into the
 * session's shared popup map instead of opening a Swing window. show checks its guards, converts
 * the content into a model under a nested lifetime, derives a position context from the tracker,
 * subscribes to the model's hide signal and to removal of its own map entry, then inserts the
 * model and requests layout. All closing paths go through hideAndDispose, which acts only while
 * the lifetime is alive. The companion holds the per-process id counter and the table-driven
 * decoder that produces the trace message texts.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.DataManager
import com.intellij.ide.ui.ShowingContainer
import com.intellij.notification.impl.NotificationsManagerImpl
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonListener
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.status.InfoAndProgressPanel
import com.intellij.ui.awt.RelativePoint
import com.intellij.ui.popup.PopupFactoryImpl
import com.intellij.util.ui.PositionTracker
import com.jetbrains.ide.model.uiautomation.BeBehaviorControl
import com.jetbrains.rd.ide.model.BeBalloon
import com.jetbrains.rd.ide.model.BeEditorAnchor
import com.jetbrains.rd.ide.model.BePopupPositionContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorAnchorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorContext
import com.jetbrains.rd.ide.model.BePopupPositionEditorGutterContext
import com.jetbrains.rd.platform.util.project
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.AddRemove
import com.jetbrains.rd.util.reactive.IMutableViewableMap
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.editors.getTextControlId
import com.jetbrains.rdserver.ui.BeBackendContextProvider
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings

import java.awt.Dimension
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.ActionListener
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

import javax.swing.JComponent
import javax.swing.JLayeredPane

/**
 * Nothing is drawn here; what the user sees is the model stored under balloonRdMapId in the
 * session's beBalloons map.
 */
class RdBalloon(private val session: ClientAppSession, private val settings: RdBalloonSettings) : Balloon {
  /**
   * Map shared with the session's popup model host; this instance only ever writes or removes the
   * entry under its own balloonRdMapId.
   */
  private val beBalloons: IMutableViewableMap<Int, BeBalloon> = BackendPopupModelHost.getInstance(session).uiModel.beBalloons
  /**
   * Nested under the popup host, so it also ends if the host's lifetime ends; terminating it drops
   * every subscription made in show and doubles as the disposed flag.
   */
  private val lifetimeDefinition = BackendPopupModelHost.getInstance(session).defineNestedLifetime()
  private val lifetime = lifetimeDefinition.lifetime
  /**
   * idCounter is shared by all instances, so ids are distinct within the process and start at 1.
   */
  private val balloonRdMapId = idCounter.incrementAndGet()
  /**
   * Stays null until show builds the model, so revalidate before show does nothing.
   */
  private var balloonBeModel: BeBalloon? = null

  /**
   * A set ignores a listener added twice, and iteration in the fire methods runs over a snapshot,
   * so listeners may be added during a notification.
   */
  private val myPopupListeners: MutableCollection<JBPopupListener> = CopyOnWriteArraySet()
  private var myOnClickListener: ActionListener? = null
  /**
   * Remembered so hideAndDispose removes the content from the same container it was added to.
   */
  private var showingContainer: ShowingContainer? = null

  override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) {
    show(PositionTracker.Static(target), preferredPosition)
  }

  override fun show(pane: JLayeredPane?) {
    // A null pane throws here; the balloon is anchored at the pane's top-left corner.
    show(RelativePoint(pane!!, Point(0, 0)), Balloon.Position.above)
  }

  override fun showInCenterOf(component: JComponent?) {
    val size = component!!.size
    // Integer halves of the size, e.g. a 200x101 component gives the point (100, 50).
    show(RelativePoint(component, Point(size.width / 2, size.height / 2)), Balloon.Position.above)
  }

  /**
   * Set by show and cleared by hideAndDispose; a second show while it is true returns early.
   */
  private var isShown = false

  override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    val stringKey = 96547714524243L.toInt()

    logger.trace(decodeString(-1144663602, 1144676845, stringKey))

    // Content flagged as a fake or notification balloon is never shown here: no listeners fire and
    // isShown stays false.
    if(checkAnyBalloonInContent()) {
      return;
    }

    if (isShown) {
      logger.trace(decodeString(-1144663607, 1144674835, stringKey))
      return
    }
    val component = tracker?.component
    // A null component passes; only a component that exists and is invisible stops the show.
    if(component != null && !component.isVisible) {
      logger.trace(decodeString(-1144663606, -1144655536, stringKey))
      return
    }

    // beforeShown fires before any state changes, so an exception from a listener leaves the
    // balloon unshown.
    fireBeforeShown()

    isShown = true

    // The project comes from the tracker component's data context; without a component, null is
    // passed to ShowingContainer.getInstance.
    this.showingContainer = ShowingContainer.getInstance(if(tracker != null && tracker.component != null) DataManager.getInstance().getDataContext(tracker.component).project else null)
    showingContainer?.add(settings.content)

    // Converted under the balloon's lifetime with the popup context, so bindings created by the
    // conversion end when the lifetime terminates.
    val control = BeBehaviorControl(
      settings.content.toBeModel(
        TrackOptions(
          session,
          beContext = BeConversionContext.POPUP
        ),
        lifetime
      )
    )

    val beBalloonInstance = BeBalloon(
      control,
      settings.toBeModel()
    )

    // The position context is filled before the model is put into the map, so it is already set
    // when the entry appears.
    enrichContext(beBalloonInstance, tracker, preferredPosition)

    balloonBeModel = beBalloonInstance

    // When the model's hideWithResult fires, its result becomes the isOk value passed to the close
    // listeners.
    beBalloonInstance.hideWithResult.advise(lifetime) { result: Boolean ->
      if(logger.isTraceEnabled) {
        logger.trace(decodeString(1474542721, -1474545198, 96064058951945L.toInt()) + result)
      }
      hideAndDispose(result)
    }

    // Only a Remove of this instance's own key closes the balloon, and then as not OK. Its own
    // removal in hideAndDispose happens after the lifetime is terminated, so it does not re-enter
    // here.
    beBalloons.adviseAddRemove(lifetime) { addRemove, mapId, _  ->
      val lambdaKey = 59843964655643L.toInt()
      if(logger.isTraceEnabled) {
        logger.trace(decodeString(2109664670, 2109642670, lambdaKey) + addRemove + decodeString(2109664671, 2109659678, lambdaKey) + mapId)
      }
      if(mapId != balloonRdMapId || addRemove != AddRemove.Remove) {
        logger.trace(decodeString(2109664665, -2109650013, lambdaKey))
        return@adviseAddRemove
      }
      if(logger.isTraceEnabled) {
        logger.trace(decodeString(2109664664, -2109661871, lambdaKey) + mapId)
      }
      hideAndDispose(false)
    }

    if(logger.isTraceEnabled) {
      logger.trace(decodeString(-1144663612, -1144675753, stringKey) + balloonRdMapId + decodeString(-1144663611, -1144667145, stringKey))
    }
    // Publishing the entry also raises an Add event on the subscription above, which its filter
    // ignores.
    beBalloons[balloonRdMapId] = beBalloonInstance

    beBalloonInstance.updateLayout.fire(Unit)

    // Notified through the application message bus only after the model is published.
    balloonListener.balloonShown(this)
  }

  /**
   * True when the content carries either the fake-balloon or the notification-balloon client
   * property.
   */
  private fun checkAnyBalloonInContent() : Boolean {
    val stringKey = 96547714524243L.toInt()

    val client = settings.content.getClientProperty(InfoAndProgressPanel.FAKE_BALLOON)
    if (client != null) {
      logger.trace(decodeString(-1144663601, 1144658782, stringKey))
      return true
    } else if(settings.content.getClientProperty(NotificationsManagerImpl.NOTIFICATION_BALLOON_FLAG) != null) {
      logger.trace(decodeString(-1144663608, 1144683402, stringKey))
      return true
    }

    return false
  }

  /**
   * Looks up the bus publisher again on every access.
   */
  private val balloonListener: BalloonListener
    get() = ApplicationManager.getApplication().messageBus.syncPublisher(BalloonListener.TOPIC)

  /**
   * Sets exactly one kind of context: editor text, editor gutter or generic. Leaves it unset when
   * the tracker is null, no location can be computed, or a required id is missing.
   */
  private fun enrichContext(beBalloon: BeBalloon, tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) {
    if (tracker == null) {
      return
    }
    val point = tracker.recalculateLocation(this) ?: return
    val position = BeUtil.toBePosition(preferredPosition)
    // For a static tracker the component is taken from the recalculated RelativePoint rather than
    // from the tracker.
    val component = if (tracker is PositionTracker.Static<*>) point.originalComponent else tracker.component
    if (component is EditorComponentImpl) {
      // The generic provider is asked first, and an editor context it returns is used as is.
      val pointVal = BeBackendContextProvider.getPointContext(session, point, null)

      if(pointVal is BePopupPositionEditorContext) {
        beBalloon.context.set(pointVal)
        return
      }

      val ed = component.editor
      val controlId = ed.getTextControlId() ?: return
      // With a stored anchor position, the visual position is converted to a logical line, column
      // and lean direction; without one, the plain editor context with the preferred position is
      // used.
      val anchorPos = ed.getUserData(PopupFactoryImpl.ANCHOR_POPUP_POSITION)
      val context: BePopupPositionContext = if (anchorPos == null) BePopupPositionEditorContext(controlId, position)
                                            else {
                                              val logicalPosition = ed.visualToLogicalPosition(anchorPos)
                                              val anchor = BeEditorAnchor(
                                                logicalPosition.line,
                                                logicalPosition.column,
                                                logicalPosition.leansForward
                                              )
                                              BePopupPositionEditorAnchorContext(anchor, controlId, position)
                                            }
      beBalloon.context.set(context)
    }
    else if (component is EditorGutterComponentEx) {
      val editor = component.editor
      // Gutters are handled only for an EditorImpl that has a synchronizer with a text control id;
      // otherwise no context is set.
      val editorImp = (editor as? EditorImpl) ?: return
      val synchronizer = BackendEditorHost.getSynchronizer(editorImp) ?: return
      val textControlId = synchronizer.textControlId ?: return
      // The point is mapped to a logical position, of which only the line is sent.
      val logicalPosition = editorImp.xyToLogicalPosition(point.originalPoint)

      val context = BePopupPositionEditorGutterContext(logicalPosition.line, textControlId = textControlId, position = position)
      beBalloon.context.set(context)
    }
    else {
      // Fallback for every other component; a null result leaves the context unset.
      val value = BeBackendContextProvider.getPointContext(session, point, position = position)
      if (value != null) {
        beBalloon.context.set(value)
      }
    }
  }

  /**
   * Size and bounds are not tracked on this side: the preferred size is always 0x0 and setBounds
   * ignores its argument.
   */
  override fun getPreferredSize() = Dimension(0, 0)

  override fun setBounds(bounds: Rectangle?) {}

  override fun addListener(listener: JBPopupListener) {
    myPopupListeners.add(listener)
  }

  private fun fireBeforeShown() {
    for (listener in myPopupListeners) {
      listener.beforeShown(LightweightWindowEvent(this))
    }
  }

  private fun fireOnClosed(isOk: Boolean) {
    for (listener in myPopupListeners) {
      listener.onClosed(LightweightWindowEvent(this, isOk))
    }
  }

  override fun hide() {
    logger.trace(decodeString(925627155, -925610118, 133413643503233L.toInt()))
    // A plain hide counts as not OK.
    hideAndDispose(false)
  }

  override fun hide(ok: Boolean) {
    val stringKey = 44771399754724L.toInt()
    logger.trace(decodeString(-660646283, -660638116, stringKey) + ok + decodeString(-660646284, -660663838, stringKey))
    hideAndDispose(ok)
  }

  /**
   * Runs its steps once per instance. Order matters: terminating the lifetime ends both show
   * subscriptions before the map entry is removed, and the call back into dispose() made by
   * Disposer.dispose stops at the lifetime check.
   */
  private fun hideAndDispose(isOk: Boolean) {
    val stringKey = 10781070850631L.toInt()

    logger.trace(decodeString(-702918712, -702924353, stringKey) + isOk)

    if(lifetimeDefinition.isNotAlive) {
      logger.trace(decodeString(-702918711, -702926366, stringKey))
      return
    }

    logger.trace(decodeString(-702918710, 702924967, stringKey))

    isShown = false

    showingContainer?.remove(settings.content)

    logger.trace(decodeString(-702918709, -702918388, stringKey))

    lifetimeDefinition.terminate()

    fireOnClosed(isOk)
    logger.trace(decodeString(-702918708, 702926072, stringKey) + balloonRdMapId + decodeString(-702918707, 702921304, stringKey))
    beBalloons.remove(balloonRdMapId)
    Disposer.dispose(this)
  }

  override fun setAnimationEnabled(enabled: Boolean) {}

  /**
   * True from a successful show until hideAndDispose.
   */
  override fun wasFadedIn(): Boolean = isShown

  /**
   * Same test as isDisposed: both turn true once the lifetime ends.
   */
  override fun wasFadedOut(): Boolean = !lifetime.isAlive

  override fun isDisposed(): Boolean {
    return !lifetime.isAlive
  }

  override fun setTitle(title: String?) {
    // Only the settings are updated; show reads them when it builds the model.
    settings.title = title
  }

  override fun dispose() {
    hideAndDispose(false)
  }

  override fun revalidate() {
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  override fun revalidate(tracker: PositionTracker<Balloon>) {
    // The tracker is ignored; the model is asked to lay out again, as in revalidate().
    balloonBeModel?.updateLayout?.fire(Unit)
  }

  @Suppress("unused")
  fun setOnClickListener(onClickListener: ActionListener?) {
    myOnClickListener = onClickListener
  }

  companion object {
    /**
     * Atomic, so balloons shown concurrently still receive distinct keys.
     */
    private val idCounter = AtomicInteger()
    private val logger = Logger.getInstance(RdBalloon::class.java)

    // Encoded string table and the lazily filled cache of its decoded entries
    private val encodedStrings = arrayOfNulls<String>(31)
    /**
     * Cache parallel to encodedStrings; a slot is filled on its first decode.
     */
    private val decodedStrings = arrayOfNulls<String>(31)

    /**
     * Cycled by character index modulo 7, restarting at 0 for each chunk.
     */
    private val segmentMasks = intArrayOf(2, 15, 33, 100, 116, 19, 39)

    /**
     * 256 entries indexed by the low byte of an entry's first character, giving the shift
     * subtracted from both starting keys.
     */
    private val keyTable = intArrayOf(
      127, 5, 125, 102, 136, 72, 86, 253, 192, 15, 57, 98, 68, 97, 157, 231,
      27, 160, 132, 247, 239, 81, 39, 199, 71, 222, 42, 107, 211, 236, 13, 205,
      12, 25, 241, 94, 82, 6, 95, 246, 45, 96, 43, 144, 135, 106, 130, 158,
      170, 153, 105, 34, 99, 159, 93, 229, 221, 248, 56, 38, 255, 237, 254, 36,
      176, 119, 115, 122, 149, 228, 183, 117, 22, 166, 23, 109, 200, 240, 196, 88,
      80, 121, 16, 134, 161, 201, 46, 52, 155, 116, 14, 124, 185, 215, 187, 233,
      55, 7, 58, 19, 118, 227, 69, 64, 191, 28, 181, 151, 198, 91, 30, 165,
      89, 0, 75, 40, 204, 48, 126, 189, 142, 44, 59, 145, 150, 244, 33, 230,
      190, 225, 175, 92, 242, 26, 114, 61, 232, 164, 65, 76, 220, 110, 113, 226,
      172, 147, 53, 133, 152, 216, 18, 29, 214, 62, 218, 8, 195, 154, 77, 217,
      182, 128, 208, 111, 32, 245, 60, 123, 70, 148, 41, 186, 173, 37, 194, 210,
      162, 212, 101, 178, 4, 184, 35, 174, 83, 206, 168, 9, 87, 51, 100, 213,
      138, 73, 188, 238, 146, 20, 112, 47, 10, 219, 203, 85, 137, 24, 84, 103,
      21, 235, 180, 90, 140, 79, 143, 131, 11, 252, 209, 17, 193, 224, 129, 66,
      120, 141, 54, 67, 49, 78, 207, 139, 74, 197, 108, 251, 104, 249, 234, 169,
      31, 167, 177, 202, 156, 1, 223, 63, 179, 243, 171, 3, 163, 2, 250, 50
    )

    init {
      // Two packed segments, each masked with its own key; every chunk after the first is prefixed by its length
      var count = 0
      for ((data, firstLength, key) in listOf(Triple("", 7, 126), Triple("", 28, 64))) {
        var length = firstLength
        var start = 0
        while (true) {
          val chars = data.substring(start, start + length).toCharArray()
          for (j in chars.indices) {
            // Each character is XORed with the segment key combined with the mask for its
            // position.
            chars[j] = (chars[j].code xor (key xor segmentMasks[j % 7])).toChar()
          }
          // count keeps rising across both segments, so their chunks fill a single table in order.
          encodedStrings[count++] = String(chars).intern()
          start += length
          if (start >= data.length) break
          // The prefix character's code is the next chunk's length, e.g. code 12 means the
          // following 12 characters.
          length = data[start].code
          start++
        }
      }
    }

    // Decodes an entry of the encoded string table and caches the result
    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // Only the low 16 bits remain, and the result must fall within 0..30 or the array access
      // fails.
      val slot = (index xor seed xor 0xffffb59f.toInt()) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      val shift = keyTable[chars[0].code and 0xff]
      val mixed = key xor seed
      // Wraps into 0..255, e.g. a low byte of 10 and a shift of 20 give -10, then 246.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The starting key for odd positions comes from the second byte of key xor seed, reduced the
      // same way.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use independent rolling keys.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits (1 becomes 32) and then XORed with the
          // decoded character, so each key depends on every earlier character of its parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interned and cached, so later calls for the same slot skip the loop.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
