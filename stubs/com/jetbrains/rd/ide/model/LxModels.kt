// Stand-in for the rd protocol's remote-window models (host code, not part of the plug-in): a backend window shown on a
// client as a panel, with its place, size, visibility, cursor, screen configuration and the client's input events; and the
// client's own controls placed in it; what the backend draws into it.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.impl.RdEndpoint
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

data class LxPoint(val x: Int, val y: Int)
data class LxDimension(val width: Int, val height: Int)
data class LxCursor(val type: Int)
data class LxGraphicsConfigurationModel(val screenX: Int, val screenY: Int, val width: Int, val height: Int, val scale: Double)

/** Where the client's input goes: a panel by its id, and a place in it. */
data class LxInputLocation(val luxId: Int, val location: String)

data class LxLocalComponentId(val id: Int)
sealed class LxLocalComponent {
  var location: String = ""
  val bounds = OptProperty<LxRectangle>()
  val visible = OptProperty<Boolean>()
}
class LxLocalBeControl(val control: BeControl) : LxLocalComponent()

/** An input event of the client, at a place of the panel or for the panel's window. */
abstract class LxEvent
data class LxKeyEvent(val id: Int, val keyCode: Int, val keyChar: Char, val modifiers: Int, val time: Long) : LxEvent()
enum class LxMouseEventType { Pressed, Released, Clicked, Moved, Dragged, Entered, Exited, Wheel }
abstract class LxMouseEventBase : LxEvent() {
  abstract val x: Int
  abstract val y: Int
  abstract val modifiers: Int
  abstract val time: Long
}
data class LxMouseEvent(val type: LxMouseEventType, override val x: Int, override val y: Int, val button: Int, val clickCount: Int,
                        override val modifiers: Int, override val time: Long) : LxMouseEventBase()
data class LxInputMethodEvent(val text: String, val selectPreviousCharacter: Boolean, val time: Long) : LxEvent()
data class LxWindowEvent(val id: Int, val opposite: LxWindowRef?) : LxEvent()

/** Another window, as the client refers to it. */
sealed class LxWindowRef
object LxIdeFrameRef : LxWindowRef()
object LxNonLuxWindowRef : LxWindowRef()
data class LxLuxWindowRef(val id: Int) : LxWindowRef()
data class LxPopupWindowRef(val id: Int) : LxWindowRef()

open class LxPanel(val location: String) {
  val minimumSize = OptProperty<LxDimension>()
  val maximumSize = OptProperty<LxDimension>()
  /** The panel's id in the protocol. */
  val rdid: Long = nextRdid.incrementAndGet()
  var layoutSource: LuxLayoutSource = LuxLayoutSource.Backend
  val graphics = LxGraphics()
  val position = OptProperty<LxPoint>()
  val size = OptProperty<LxDimension>()
  val preferredSize = OptProperty<LxDimension>()
  val visible = OptProperty<Boolean>()
  val graphicsConfiguration = OptProperty<LxGraphicsConfigurationModel>()
  val cursor = OptProperty<LxCursor>()
  val events = Signal<LxEvent>()
  val unprocessedKeyEvents = Signal<LxKeyEvent>()
  val requestRepaint = RdEndpoint<Unit, Unit>()
  val localComponents = ViewableMap<LxLocalComponentId, LxLocalComponent>()
  val inputLocation = Property(com.jetbrains.rd.framework.RdOptional<LxInputLocation>(null))
}

private val nextRdid = java.util.concurrent.atomic.AtomicLong()

/** A backend window shown as a client panel. */
class LxWindow(location: String) : LxPanel(location)

/** Whether the backend or the client lays the panel out. */
enum class LuxLayoutSource { Backend, Frontend }

data class LxRectangle(val x: Int, val y: Int, val width: Int, val height: Int)

/** What the backend draws into a panel, operation by operation. */
class LxGraphics {
  val operations = Signal<LxDrawOperation>()
}

sealed class LxDrawCommand

data class LxDrawTextCommand(val text: String, val x: Int, val y: Int) : LxDrawCommand()

data class LxFillRectCommand(val rectangle: LxRectangle, val rgb: Int) : LxDrawCommand()

class LxDrawOperation(val command: LxDrawCommand)
