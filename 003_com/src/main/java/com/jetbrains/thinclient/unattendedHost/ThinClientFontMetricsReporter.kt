/*
 * Gathers font rendering settings and per-character advance widths for the UI, editor and
 * monospaced fonts, and publishes them on a RemoteControlSession. initialize hooks display,
 * look-and-feel, editor color scheme and two registry changes to updateFontMetrics, which rebuilds
 * the full RemoteTextRenderingProperties at every distinct monitor scale and records its keys in
 * sentMetricsKeys. onMisSizedTextRendering turns a Graphics2D's font and hints into a
 * FontMetricsKey and collects such keys in scheduledMetricsKeys until one queued Swing task hands
 * them to sendMetricsIfNotYet. That method measures only keys not yet in sentMetricsKeys and fires
 * them as additional metrics. Font names, registry keys and log text come from the companion's
 * decodeString table.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.thinclient.unattendedHost

import com.intellij.ide.ui.AntialiasingType
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettings
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.colors.EditorColorsListener
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.FontFamilyService
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.openapi.util.registry.RegistryValueListener
import com.intellij.ui.AppUIUtil
import com.intellij.util.ui.UIUtil
import com.jetbrains.JBR
import com.jetbrains.codeWithMe.model.CharacterAdvances
import com.jetbrains.codeWithMe.model.FontMetrics
import com.jetbrains.codeWithMe.model.FontMetricsKey
import com.jetbrains.codeWithMe.model.FontType
import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteTextRenderingProperties
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsAwtHint
import com.jetbrains.rd.platform.codeWithMe.lux.fractionalMetricsEnabled
import com.jetbrains.rd.platform.codeWithMe.lux.textAntiAliasingHintToLx
import com.jetbrains.rd.platform.codeWithMe.lux.toAwtHint
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.ui.addDisplayChangeListener
import java.awt.Font
import java.awt.Graphics2D
import java.awt.GraphicsEnvironment
import java.awt.RenderingHints
import java.awt.font.FontRenderContext
import java.awt.geom.AffineTransform
import javax.swing.SwingUtilities
import javax.swing.UIManager
import sun.java2d.SunGraphicsEnvironment
import kotlin.math.roundToInt

// Reports font metrics from the host to the client.
internal class ThinClientFontMetricsReporter : ThinClientFontMetricsReporterBase {
  /**
   * JBR accessor that supplies both the FontMetrics objects and the per-code-point widths read in
   * captureMetrics.
   */
  private val fontMetricsAccessor = JBR.getFontMetricsAccessor()
  /**
   * The cast throws ClassCastException when the instance is created if the local environment is
   * not a SunGraphicsEnvironment.
   */
  private val graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment() as SunGraphicsEnvironment
  /**
   * Holds the sorted, distinct screen scales; initialize subscribes to it so that new scales lead
   * to updateFontMetrics.
   */
  private val monitorScales = Property<List<Double>>(emptyList())

  // Keys already sent to the client
  private val sentMetricsKeys = mutableSetOf<FontMetricsKey>()

  // Keys scheduled for the next send batch
  private val scheduledMetricsKeys = mutableSetOf<FontMetricsKey>()

  // Monitor scales
  private fun updateMonitorScales() {
    // Only the horizontal scale of each screen's default transform is read; for example screens at
    // 2.0, 1.0 and 2.0 give [1.0, 2.0].
    monitorScales.value = graphicsEnvironment.screenDevices
      .map { it.defaultConfiguration.defaultTransform.scaleX }
      .distinct()
      .sorted()
  }

  // AI Panel default font variants
  private fun aiPanelDefaultFontSize(baseUiFontSize: Float): Float = (baseUiFontSize * 1.1f).roundToInt().toFloat()
  /**
   * Six size and style pairs measured for the UI font; with a base of 13 they are 14 plain (13 ×
   * 1.1 = 14.3 rounds to 14), 13 bold, then 13, 12, 11 and 9 plain.
   */
  private fun typicallyUsedFontVariants(baseUiFontSize: Float): List<Pair<Float, Int>> = listOf(
    aiPanelDefaultFontSize(baseUiFontSize) to Font.PLAIN,
    baseUiFontSize to Font.BOLD,
    baseUiFontSize to Font.PLAIN,
    baseUiFontSize - 1 to Font.PLAIN,
    baseUiFontSize - 2 to Font.PLAIN,
    baseUiFontSize - 4 to Font.PLAIN
  )

  /**
   * Measures one font under one transform and one pair of hints, and packs the result with a key
   * that records the type, style, size, the transform's scaleX and the converted hints.
   */
  private fun captureMetrics(
    fontType: FontType,
    font: Font,
    style: Int,
    fontSize: Float,
    transform: AffineTransform,
    antialiasingHint: Any,
    fractionalMetricsHint: Any
  ): FontMetrics {
    // The transform and hints go into the render context so the widths match text drawn at that
    // scale with those settings.
    val frc = FontRenderContext(transform, antialiasingHint, fractionalMetricsHint)
    val metrics = fontMetricsAccessor.getMetrics(font, frc)

    // 128 widths indexed by code point, covering the whole ASCII range.
    val asciiAdvances = (0..127).map { fontMetricsAccessor.codePointWidth(metrics, it) }.toFloatArray()

    // Only editor fonts are widened with a fallback font; for UI and monospaced fonts the two wide
    // characters are measured with the same font.
    val fontWithFallback = if (fontType == FontType.Editor) UIUtil.getFontWithFallback(font) else font
    val fallbackMetrics = fontMetricsAccessor.getMetrics(fontWithFallback, frc)
    // These are the first code points of the CJK Unified Ideographs and Hangul Syllables blocks.
    val zhCharCode = 0x4E00
    val koCharCode = 0xAC00

    // Advances of a CJK ideograph and a Hangul syllable, measured with the fallback font
    val zhAdvance = fontMetricsAccessor.codePointWidth(fallbackMetrics, zhCharCode)
    val koAdvance = fontMetricsAccessor.codePointWidth(fallbackMetrics, koCharCode)

    // The key's monitorScale is the transform's scaleX, which sendMetricsIfNotYet later turns back
    // into a uniform scale transform.
    return FontMetrics(
      FontMetricsKey(
        fontType,
        style,
        fontSize,
        transform.scaleX.toFloat(),
        textAntiAliasingHintToLx(antialiasingHint),
        fractionalMetricsEnabled(fractionalMetricsHint)
      ),
      CharacterAdvances(
        asciiAdvances,
        zhAdvance,
        koAdvance
      )
    )
  }

  // Returns text rendering properties for the current UI settings:
  // 1. Font anti-aliasing hints for the user interface and the text editor
  // 2. UI and text editor fonts -> FontMetric objects respectively
  private fun getTextRenderingProperties(): RemoteTextRenderingProperties {
    // Per-method integer mixed into every decodeString call below; toInt keeps only the low 32
    // bits of the long.
    val stringKey = 84498362727158L.toInt()
    // The boolean selects the scope: false for the UI, true for the editor.
    val uiAntiAliasingHint = AntialiasingType.getKeyForCurrentScope(false)
    val uiFractionalMetricsHint = AppUIUtil.getAdjustedFractionalMetricsValue()
    val editorAntiAliasingHint = AntialiasingType.getKeyForCurrentScope(true)
    val editorFractionalMetricsHint = UISettings.getEditorFractionalMetricsHint()
    // Local snapshot of the scales, so all three font groups use the same list even if the
    // property changes meanwhile.
    val monitorScales = monitorScales.value

    val uiAntiAliasing = textAntiAliasingHintToLx(uiAntiAliasingHint)
    val uiFractionalMetrics = fractionalMetricsEnabled(uiFractionalMetricsHint)
    val editorAntiAliasing = textAntiAliasingHintToLx(editorAntiAliasingHint)
    val editorFractionalMetrics = fractionalMetricsEnabled(editorFractionalMetricsHint)

    logger.info(decodeString(-823906020 - -29575, 823906020 - 43203, stringKey) + uiAntiAliasing +
                decodeString(-823906020 - -29576, 823906020 - 46642, stringKey) + uiFractionalMetrics +
                decodeString(-823906020 - -29577, -823906020 - -23019, stringKey) + editorAntiAliasing +
                decodeString(-823906020 - -29578, 823906020 - 44038, stringKey) + editorFractionalMetrics +
                decodeString(-823906020 - -29579, 823906020 - 44291, stringKey) + monitorScales)

    // The UI variants are measured only when this UIManager font's name equals a stored name;
    // otherwise the group is empty and only a log line is written.
    val uiFont = UIManager.getFont(decodeString(-823906020 - -29580, 823906020 - 52144, stringKey))
    val uiFontMetrics: List<FontMetrics> =
      if (uiFont.name == decodeString(-823906020 - -29581, -823906020 + 45133, stringKey)) {
        // Each variant is measured at every scale, so six variants on two scales with equal hints
        // give twelve entries.
        val uiFonts = typicallyUsedFontVariants(uiFont.size2D).flatMap { (size, style) ->
          val font = uiFont.deriveFont(style, size)
          captureMetricsForScales(monitorScales, editorAntiAliasingHint, uiAntiAliasingHint, editorFractionalMetricsHint, uiFractionalMetricsHint, FontType.UI, font, style, size)
        }
        // Distinct sizes, used only for the log line.
        val keys = uiFonts.map { it.key.fontSize }.distinct()
        logger.info(decodeString(-823906020 - -29582, -823906020 + 49658, stringKey) + uiFont.name +
                    decodeString(-823906020 - -29583, -823906020 + 42946, stringKey) + keys)
        uiFonts
      }
      else {
        logger.info(decodeString(-823906020 - -29584, -823906020 + 43683, stringKey))
        listOf()
      }

    val editorFontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
    val editorFontName = editorFontPreferences.fontFamily
    val editorFontMetrics: List<FontMetrics> =
      if (editorFontName == decodeString(-823906020 - -29587, -823906020 - -21574, stringKey)) {
        // A set drops repeated sizes; editor 13, UI 13 and panel size 14 leave {13, 14}.
        val editorFontSizes = setOf(editorFontPreferences.getSize2D(editorFontName), uiFont.size2D, aiPanelDefaultFontSize(uiFont.size2D))
        val regularSubFamily = editorFontPreferences.getRegularSubFamily()
        val boldSubFamily = editorFontPreferences.getBoldSubFamily()
        // Styles 0 to 3 are plain, bold, italic and bold italic, so each size yields at least four
        // entries per scale.
        val editorFonts = editorFontSizes.flatMap { size ->
          (0..3).flatMap { style ->
            val font = FontFamilyService.getFont(editorFontName, regularSubFamily, boldSubFamily, style, size)
            captureMetricsForScales(monitorScales, editorAntiAliasingHint, uiAntiAliasingHint, editorFractionalMetricsHint, uiFractionalMetricsHint, FontType.Editor, font, style, size)
          }
        }
        logger.info(decodeString(-823906020 - -29589, 823906020 - 40457, stringKey) + editorFontName +
                    decodeString(-823906020 - -29590, 823906020 - 41017, stringKey) + editorFontSizes)
        editorFonts
      }
      else {
        logger.info(decodeString(-823906020 - -29591, 823906020 - 47804, stringKey))
        listOf()
      }

    // The monospaced font is measured only in plain style at its own size, and only when its name
    // matches the stored name.
    val monospaceFont = UIManager.getFont(decodeString(-823906020 - -29592, -823906020 + 49752, stringKey))
    val monospaceFontSize = monospaceFont.size2D
    val monospaceFontMetrics: List<FontMetrics> =
      if (monospaceFont.name == decodeString(-823906020 - -29593, -823906020 + 35508, stringKey)) {
        val monospaceFonts = captureMetricsForScales(monitorScales, editorAntiAliasingHint, uiAntiAliasingHint, editorFractionalMetricsHint, uiFractionalMetricsHint, FontType.Monospaced, monospaceFont, Font.PLAIN, monospaceFontSize)
        logger.info(decodeString(-823906020 - -29594, -823906020 + 48894, stringKey) + monospaceFontSize)
        monospaceFonts
      } else {
        logger.info(decodeString(-823906020 - -29595, 823906020 - 42339, stringKey))
        listOf()
      }

    // The list keeps the order UI, editor, monospaced.
    val fontMetrics: List<FontMetrics> = uiFontMetrics + editorFontMetrics + monospaceFontMetrics

    return RemoteTextRenderingProperties(
      uiAntiAliasing,
      uiFractionalMetrics,
      editorAntiAliasing,
      editorFractionalMetrics,
      fontMetrics
    )
  }

  override fun initialize(lifetime: Lifetime, session: RemoteControlSession) {
    val stringKey = 4171895923903L.toInt()
    // Child of the lifetime that owns the message-bus connection and both registry listeners, so
    // all of them go away when the lifetime ends.
    val disposable = lifetime.createNestedDisposable()
    // Scales are recomputed on the event thread; a changed list then reaches updateFontMetrics
    // through the advise below.
    addDisplayChangeListener(lifetime) {
      UIUtil.invokeLaterIfNeeded { updateMonitorScales() }
    }

    // Listen for monitor scale changes
    updateMonitorScales()
    // The scales are filled before this subscription is attached.
    monitorScales.advise(lifetime) { updateFontMetrics(session) }

    // Listen to some UI changes in case font sizes might change as well
    val connection = ApplicationManager.getApplication().messageBus.connect(disposable)
    connection.subscribe(LafManagerListener.TOPIC, LafManagerListener { updateFontMetrics(session) })
    connection.subscribe(EditorColorsManager.TOPIC, EditorColorsListener { updateFontMetrics(session) })
    // Registry callbacks are moved onto the event thread before the metrics are rebuilt.
    Registry.get(decodeString(1482663840 + 4949, -1482663840 - 9435, stringKey)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        AppUIUtil.invokeOnEdt {
          updateFontMetrics(session)
        }
      }
    }, disposable)
    Registry.get(decodeString(1482663840 + 4948, 1482663840 + 6133, stringKey)).addListener(object : RegistryValueListener {
      override fun afterValueChanged(value: RegistryValue) {
        AppUIUtil.invokeOnEdt {
          updateFontMetrics(session)
        }
      }
    }, disposable)
  }

  /**
   * Does nothing unless a registry flag is on (default false) and the font family matches one of
   * three stored names; any other family returns early.
   */
  override fun onMisSizedTextRendering(session: RemoteControlSession, graphics: Graphics2D) {
    val stringKey = 29928498331730L.toInt()
    if (!Registry.`is`(decodeString(1166260860 - 23649, -1166260860 + 42701, stringKey), false)) {
      return
    }
    val font = graphics.font
    val fontType = when (font.family) {
      decodeString(1166260860 - 23640, -1166260860 - -30033, stringKey) -> FontType.UI
      decodeString(1166260860 - 23639, -1166260860 + 42251, stringKey) -> FontType.Monospaced
      decodeString(1166260860 - 23638, 1166260860 - 38957, stringKey) -> FontType.Editor
      else -> return
    }
    // The key is built from the state actually used for drawing: the device's scale and the
    // graphics' current text hints.
    val key = FontMetricsKey(
      fontType,
      font.style,
      font.size2D,
      graphics.deviceConfiguration.defaultTransform.scaleX.toFloat(),
      textAntiAliasingHintToLx(graphics.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING)),
      fractionalMetricsEnabled(graphics.getRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS))
    )
    // True only for the first key of a batch, so one invokeLater task serves every key added
    // before it runs.
    val shouldSchedule = scheduledMetricsKeys.isEmpty()
    // add returns false for a key already waiting in the batch.
    if (!scheduledMetricsKeys.add(key)) {
      // Key is already scheduled
      return
    }
    if (shouldSchedule) {
      // The task reads the live set, so keys added after scheduling but before it runs are sent
      // too; clearing afterwards lets the next key start a new batch.
      SwingUtilities.invokeLater {
        sendMetricsIfNotYet(session, scheduledMetricsKeys)
        scheduledMetricsKeys.clear()
      }
    }
  }

  /**
   * Measures and fires every key not yet reported; a key is marked as sent before it is measured,
   * so repeated keys in one call are measured once.
   */
  private fun sendMetricsIfNotYet(session: RemoteControlSession, keys: Collection<FontMetricsKey>) {
    val stringKey = 132470016060724L.toInt()
    val result = ArrayList<FontMetrics>()
    for (key in keys) {
      // add returns false for a key already in sentMetricsKeys, which is then skipped with an
      // optional debug line.
      if (!sentMetricsKeys.add(key)) {
        if (logger.isDebugEnabled) {
          logger.debug(decodeString(339733440 + 34698, 339733440 + 19253, stringKey) + key +
                       decodeString(339733440 + 34699, 339733440 + 19152, stringKey), null)
        }
        continue
      }
      // The font is rebuilt from current settings for the key's type; for the editor type the
      // family name comes from the string table, while the sub-families come from the current
      // preferences.
      val font = when (key.fontType) {
        FontType.UI -> UIManager.getFont(decodeString(339733440 + 34695, 339733440 + 33257, stringKey)).deriveFont(key.style, key.fontSize)
        FontType.Editor -> {
          val fontPreferences = EditorColorsManager.getInstance().globalScheme.fontPreferences
          FontFamilyService.getFont(decodeString(339733440 + 34688, 339733440 + 9065, stringKey), fontPreferences.getRegularSubFamily(), fontPreferences.getBoldSubFamily(), key.style, key.fontSize)
        }
        FontType.Monospaced -> UIManager.getFont(decodeString(339733440 + 34692, -339733440 - 26729, stringKey)).deriveFont(key.style, key.fontSize)
      }
      // The key's single scale value is applied on both axes, and the stored hint values are
      // turned back into AWT hints.
      val tx = AffineTransform.getScaleInstance(key.monitorScale.toDouble(), key.monitorScale.toDouble())
      val antialiasingHint = key.antiAliasing.toAwtHint()
      val fractionalMetricsHint = fractionalMetricsAwtHint(key.fractionalMetrics)
      val metrics = captureMetrics(key.fontType, font, key.style, key.fontSize, tx, antialiasingHint, fractionalMetricsHint)
      logger.info(decodeString(339733440 + 34693, -339733440 - 31118, stringKey) + key)
      result.add(metrics)
    }

    // Send new metrics if any
    if (result.isNotEmpty()) {
      // Nothing is fired when every key was already sent.
      session.additionalFontMetrics.fire(result)
    }
  }

  /**
   * For each scale, records the font under its own type's hints plus the hint combinations in
   * which the UI and editor settings differ.
   */
  private fun captureMetricsForScales(
    scales: List<Double>,
    editorAAHint: Any,
    uiAAHint: Any,
    editorFMHint: Any,
    uiFMHint: Any,
    fontType: FontType,
    font: Font,
    fontStyle: Int,
    fontSize: Float,
  ): List<FontMetrics> {
    val fontMetrics = mutableListOf<FontMetrics>()
    for (scale in scales) {
      val tx = AffineTransform.getScaleInstance(scale, scale)
      // Editor fonts use the editor hints; UI and monospaced fonts use the UI hints.
      val antialiasingHint = if (fontType == FontType.Editor) editorAAHint else uiAAHint
      val fractionalMetricsHint = if (fontType == FontType.Editor) editorFMHint else uiFMHint
      fontMetrics.add(captureMetrics(fontType, font, fontStyle, fontSize, tx, antialiasingHint, fractionalMetricsHint))
      // Also capture the hint combinations that differ between the UI and the editor
      if ((fontType != FontType.Monospaced && editorFMHint != uiFMHint) || (fontType == FontType.Editor && editorAAHint != uiAAHint)) {
        fontMetrics.add(captureMetrics(fontType, font, fontStyle, fontSize, tx, uiAAHint, if (fontType == FontType.Editor) uiFMHint else editorFMHint))
      }
      // When both hints differ, editor fonts also get UI anti-aliasing with editor fractional
      // metrics, giving three entries per scale: (editor, editor), (UI, UI) and (UI, editor).
      if (fontType == FontType.Editor && editorAAHint != uiAAHint && editorFMHint != uiFMHint) {
        fontMetrics.add(captureMetrics(fontType, font, fontStyle, fontSize, tx, uiAAHint, editorFMHint))
      }
    }
    return fontMetrics
  }

  /**
   * Runs only when a registry flag is on (default false); publishes the full property set and then
   * rebuilds sentMetricsKeys from it.
   */
  private fun updateFontMetrics(session: RemoteControlSession) {
    val stringKey = 92398489516542L.toInt()
    if (Registry.`is`(decodeString(858115290 - 25944, -858115290 + 49387, stringKey), false)) {
      val textRenderingProperties = getTextRenderingProperties()
      session.textRenderingProperties.set(textRenderingProperties)

      // Mark all reported metrics keys as sent
      sentMetricsKeys.clear()
      for (fontMetrics in textRenderingProperties.fontMetrics) {
        sentMetricsKeys.add(fontMetrics.key)
      }
    }
  }

  private companion object {
    // Mask applied to the packed string table, cycling every seven characters
    private val chunkMask = intArrayOf(101, 81, 81, 65, 56, 101, 118)

    // Start values for decoding, selected by the first character of an entry
    private val substitution = intArrayOf(
      41, 213, 115, 243, 240, 96, 148, 233, 150, 131,
      197, 128, 151, 165, 86, 153, 84, 56, 186, 215,
      205, 17, 118, 174, 0, 38, 201, 229, 149, 9,
      6, 19, 106, 244, 144, 116, 29, 204, 32, 177,
      132, 60, 162, 134, 26, 97, 230, 253, 1, 93,
      242, 169, 193, 236, 83, 241, 168, 121, 194, 62,
      239, 254, 30, 80, 70, 166, 5, 109, 200, 4,
      210, 164, 24, 100, 66, 54, 45, 82, 170, 110,
      8, 211, 155, 154, 202, 145, 2, 180, 37, 68,
      225, 224, 49, 218, 167, 39, 173, 141, 171, 73,
      245, 71, 160, 107, 48, 7, 13, 34, 189, 14,
      120, 91, 61, 31, 98, 219, 192, 75, 112, 85,
      94, 125, 161, 57, 33, 158, 212, 176, 247, 27,
      246, 138, 67, 53, 16, 184, 51, 15, 64, 147,
      3, 22, 156, 113, 65, 182, 228, 81, 78, 12,
      220, 191, 178, 190, 136, 235, 216, 252, 40, 238,
      203, 159, 111, 231, 52, 250, 223, 88, 59, 55,
      217, 79, 124, 129, 105, 114, 42, 43, 187, 90,
      222, 214, 163, 135, 20, 126, 195, 76, 157, 23,
      179, 146, 50, 248, 127, 74, 175, 18, 227, 185,
      183, 196, 58, 123, 92, 104, 102, 188, 46, 25,
      172, 251, 199, 35, 137, 63, 130, 77, 108, 122,
      28, 69, 103, 44, 234, 101, 249, 208, 226, 255,
      95, 99, 143, 72, 209, 10, 36, 152, 221, 11,
      142, 119, 237, 89, 206, 47, 232, 198, 207, 21,
      117, 181, 87, 133, 139, 140
    )

    private val encodedStrings: Array<String?>
    /**
     * Cache with the same 45 slots as the encoded table; a slot is filled the first time it is
     * decoded.
     */
    private val decodedStrings = arrayOfNulls<String>(45)

    init {
      val table = arrayOfNulls<String>(45)
      // The first pass fills slots from 0 with a first chunk of length 70 and base 56 and returns
      // the next free slot, where the second pass, with length 2 and base 35, continues.
      val count = unpackStrings(table, 0, "", 70, 56)
      unpackStrings(table, count, "", 2, 35)
      encodedStrings = table
    }

    // Splits length-prefixed chunks out of the packed data and unmasks each one
    private fun unpackStrings(table: Array<String?>, start: Int, data: String, firstLength: Int, xorBase: Int): Int {
      // The first chunk's length is given by the caller; each later chunk is preceded by one
      // character whose code is its length, and the loop ends once the offset reaches the end of
      // the data.
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        val chars = data.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (xorBase xor chunkMask[j % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        offset += length
        if (offset >= data.length) {
          return count
        }
        length = data[offset].code
        offset++
      }
    }

    // Decodes a string from the packed table on first use and caches it
    private fun decodeString(index: Int, seed: Int, methodKey: Int): String {
      // Slot is index XOR methodKey XOR 0x5e56 cut to 16 bits; it must land below 45, or the array
      // access throws.
      val slot = (index xor methodKey xor 0x5e56) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // Starting keys come from the low and high bytes of seed XOR methodKey, each reduced by
        // the shift and wrapped into 0 to 255; for example mixed 0x1234 with shift 0x40 gives
        // evenKey 0x34 − 0x40 = −12 → 244 and oddKey 0x12 − 0x40 = −46 → 210.
        val shift = substitution[chars[0].code and 0xff]
        val mixed = seed xor methodKey
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate keys; after each character its key is rotated right
        // by three bits within a byte and XORed with the decoded character, so each output depends
        // on every earlier character of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Later calls for this slot return the cached text without decoding again, whatever seed
        // they pass.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
