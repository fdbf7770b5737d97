// Stand-in for the rd protocol's popup models (host code, not part of the plug-in): balloons a client shows, and where a
// popup goes on the client.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

enum class BePopupPosition { Below, Above, Left, Right }

data class BeEditorAnchor(val line: Int, val column: Int, val leansForward: Boolean)

sealed class BePopupPositionContext
data class BePopupPositionEditorContext(val controlId: TextControlId, val position: BePopupPosition?) : BePopupPositionContext()
data class BePopupPositionEditorAnchorContext(val anchor: BeEditorAnchor, val controlId: TextControlId, val position: BePopupPosition?) : BePopupPositionContext()
data class BePopupPositionEditorGutterContext(val line: Int, val textControlId: TextControlId, val position: BePopupPosition?) : BePopupPositionContext()
/** A point on the screen. */
data class BePopupPositionPointContext(val x: Int, val y: Int, val position: BePopupPosition?) : BePopupPositionContext()

data class BeBalloonSettingsModel(val title: String?)

class BeBalloon(val control: BeControl, val settings: BeBalloonSettingsModel) {
  val context = Property<BePopupPositionContext?>(null)
  val hideWithResult = Signal<Boolean>()
  val updateLayout = Signal<Unit>()
}

class BePopupUiModel {
  val beBalloons = ViewableMap<Int, BeBalloon>()
}

val IProtocol.bePopupUiModel: BePopupUiModel
  get() = getOrCreateExtension(BePopupUiModel::class) { BePopupUiModel() }
