package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

enum class FontType { UI, Editor, Monospaced }

/** What a font of [fontType] was measured with. */
data class FontMetricsKey(val fontType: FontType, val style: Int, val fontSize: Float, val monitorScale: Float,
                          val antiAliasing: com.jetbrains.rd.platform.codeWithMe.lux.LxTextAntiAliasing, val fractionalMetrics: Boolean)

/** The advances of the ASCII characters, then of one ideograph and one Hangul syllable. */
class CharacterAdvances(val ascii: FloatArray, val ideograph: Float, val hangul: Float)

data class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)

data class RemoteTextRenderingProperties(val uiAntiAliasing: com.jetbrains.rd.platform.codeWithMe.lux.LxTextAntiAliasing,
                                         val uiFractionalMetrics: Boolean,
                                         val editorAntiAliasing: com.jetbrains.rd.platform.codeWithMe.lux.LxTextAntiAliasing,
                                         val editorFractionalMetrics: Boolean,
                                         val fontMetrics: List<FontMetrics>)

/** A client's session with an unattended host: how the client renders text, and the users the host should disconnect. */
class RemoteControlSession {
  val textRenderingProperties = Property<RemoteTextRenderingProperties?>(null)
  val additionalFontMetrics = Signal<List<FontMetrics>>()
  val kickUser = Signal<RdUserId>()
}

/** The unattended host's control model: its current session, the client's licensing data, and the backend's answers on its plug-ins and the client's project. */
class CodeWithMeUnattendedHostControlModel {
  val session = Property<RemoteControlSession?>(null)
  val licensingFacadeJson = Property<String?>(null)
  val isPluginEnabled = com.jetbrains.rd.framework.impl.RdCall<String, Boolean>()
  val projectReady = com.jetbrains.rd.framework.impl.RdCall<Unit, Boolean>()
}

val IProtocol.codeWithMeUnattendedHostControlModel: CodeWithMeUnattendedHostControlModel
  get() = getOrCreateExtension(CodeWithMeUnattendedHostControlModel::class) { CodeWithMeUnattendedHostControlModel() }
