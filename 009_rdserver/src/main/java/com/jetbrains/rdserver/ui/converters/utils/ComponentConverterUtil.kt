/*
 * Converts the state of Swing components into BeControl model properties: visibility, enabled and
 * focus flags, tooltips, borders (as margins or titled borders), explicit size constraints and
 * label text with mnemonic handling. Borders and size constraints are converted or skipped
 * depending on the BeConversionContext passed in. It also dispatches synthetic left clicks and
 * decides whether a component sits in a modal-like window by walking window ownership. Two string
 * literals used in text and window checks come from a packed table that is unpacked when the
 * object initializes and decoded and cached per entry by decodeString.
 */
package com.jetbrains.rdserver.ui.converters.utils

import com.intellij.codeInsight.codeVision.ui.popup.layouter.getCenter
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.ui.ClickListener
import com.intellij.ui.border.IdeaTitledBorder
import com.intellij.ui.border.NamedBorder
import com.intellij.util.ui.JBInsets
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import app.reflect.MemberResolver
import com.jetbrains.ide.model.uiautomation.BeAbstractText
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeLabel
import com.jetbrains.ide.model.uiautomation.BeMargin
import com.jetbrains.ide.model.uiautomation.BeRichText
import com.jetbrains.ide.model.uiautomation.BeTitledBorder
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.ui.bedsl.dsl.withBorder
import com.jetbrains.rd.ui.bedsl.dsl.withMargin as withMarginStyle
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withPreferredSize
import com.jetbrains.rd.ui.bedsl.dsl.util.BeMarginsBuilder
import com.jetbrains.rd.ui.bedsl.util.BeUtil
import com.jetbrains.rdserver.toRichText
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import java.awt.Color
import java.awt.Component
import java.awt.Dialog
import java.awt.Dimension
import java.awt.Insets
import java.awt.Point
import java.awt.Rectangle
import java.awt.Window
import java.awt.event.InputEvent
import java.awt.event.MouseEvent
import java.lang.reflect.InvocationTargetException
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import javax.swing.border.Border
import javax.swing.plaf.UIResource
import kotlin.text.startsWith
import org.jetbrains.annotations.Nls

object ComponentConverterUtil {

  /**
   * invisibleState is the value written to visible when the component's own isVisible flag is
   * false; the other three properties are copied straight from the component.
   */
  fun BeControl.initDefaultProperties(component: JComponent, invisibleState: ControlVisibility = ControlVisibility.Hidden) {
    visible.set(component.getControlVisibility(invisibleState))
    enabled.set(component.isEnabled)
    focusable.set(component.isFocusable)
    tooltip.set(component.toolTipText)
  }

  /**
   * Only the component's own visibility flag is read, so a visible child of a hidden parent still
   * maps to Visible.
   */
  fun Component.getControlVisibility(invisibleState: ControlVisibility = ControlVisibility.Hidden): ControlVisibility =
    if (isVisible) ControlVisibility.Visible else invisibleState

  /**
   * Only all four sides equal to zero count as empty; negative insets are treated as non-empty.
   */
  fun Insets.isEmpty(): Boolean = left == 0 && top == 0 && right == 0 && bottom == 0

  /**
   * Returns the receiver unchanged for all-zero insets. JBInsets values pass through
   * BeUtil.descale before the margin is built, while plain Insets are used as they are.
   */
  fun BeControl.withMargin(insets: Insets): BeControl {
    if (insets.isEmpty()) return this
    val margin: BeMargin = if (insets is JBInsets) {
      BeMarginsBuilder.margin(
        BeUtil.descale(insets.left),
        BeUtil.descale(insets.top),
        BeUtil.descale(insets.right),
        BeUtil.descale(insets.bottom)
      )
    }
    else {
      BeMarginsBuilder.margin(insets.left, insets.top, insets.right, insets.bottom)
    }
    return this.withMarginStyle(margin)
  }

  /**
   * Unlike withMargin, this neither descales JBInsets nor skips empty insets.
   */
  fun Insets.toBeMargin(): BeMargin = BeMarginsBuilder.margin(left, top, right, bottom)

  /**
   * Inside apply, `this` is the new label, so the receiver string has to be reached through
   * this@toBeLabel.
   */
  fun String.toBeLabel(): BeLabel = BeLabel(false).apply { this.text.set(this@toBeLabel) }

  /**
   * Toolbars and editor components never have their border converted, trees only when inside a
   * scroll pane context, and invisible components only inside a tree grid.
   */
  private fun Component.doNotConvertBorder(conversionContext: BeConversionContext): Boolean =
    when {
      this is ActionToolbar -> true
      this is EditorComponentImpl -> true
      this is JTree -> conversionContext == BeConversionContext.SCROLL_PANE
      !isVisible && conversionContext == BeConversionContext.TREE_GRID -> true
      else -> false
    }

  /**
   * Checks run in order: the context skip rules, a missing border, titled borders, the status bar
   * widget borders that are dropped, and finally any other border becomes a margin from its
   * insets.
   */
  fun BeControl.withBorder(component: JComponent, conversionContext: BeConversionContext): BeControl {
    if (component.doNotConvertBorder(conversionContext)) return this

    val border: Border = component.border ?: return this

    if (border is IdeaTitledBorder) {
      // Only the left inside inset is carried over, and the outside insets go through toBeMargin,
      // which does not descale them.
      return this.withBorder(
        BeTitledBorder(border.title, border.insideInsets.left, border.outsideInsets.toBeMargin())
      )
    }

    if (border is NamedBorder) {
      // The when has no else branch, so named borders with any other name fall through to the
      // margin conversion below.
      when (border.name) {
        JBUI.CurrentTheme.StatusBar.Widget.borderName(),
        JBUI.CurrentTheme.StatusBar.Widget.iconBorderName() -> return this
      }
    }

    return this.withMargin(border.getBorderInsets(component))
  }

  /**
   * Size constraints are converted only for POPUP and TREE_GRID contexts.
   */
  private fun BeConversionContext.shouldConvertSizeConstraints(): Boolean =
    this == BeConversionContext.POPUP || this == BeConversionContext.TREE_GRID

  /**
   * Each size is applied only if it was set explicitly and both dimensions are positive, so a
   * preferred size of 0×20 is ignored. Each step wraps the result of the previous one, in the
   * order preferred, maximum, minimum.
   */
  fun BeControl.withSizeConstraints(component: JComponent, conversionContext: BeConversionContext): BeControl {
    fun Dimension.isNotEmpty(): Boolean = (width > 0) && (height > 0)

    if (!conversionContext.shouldConvertSizeConstraints()) {
      return this
    }

    var control = this

    if (component.isPreferredSizeSet && component.preferredSize.isNotEmpty()) {
      control = control.withPreferredSize(component.preferredSize.width, component.preferredSize.height)
    }

    if (component.isMaximumSizeSet && component.maximumSize.isNotEmpty()) {
      control = control.withMaxSize(component.maximumSize.width, component.maximumSize.height)
    }

    if (component.isMinimumSizeSet && component.minimumSize.isNotEmpty()) {
      control = control.withMinSize(component.minimumSize.width, component.minimumSize.height)
    }

    return control
  }

  /**
   * processMnemonic runs first and also sets shortcutIndex. Rich text gets the foreground only
   * when it is not a look-and-feel default, labels get plain text, and other BeAbstractText
   * subtypes receive only the shortcut index.
   */
  internal fun BeAbstractText.setTextFrom(
    @Nls text: String?,
    currentForeground: Color? = null,
    mnemonicIndex: Int = -1,
  ) {
    val standardText = processMnemonic(text, mnemonicIndex)
    when (this) {
      is BeRichText -> this.text.set(standardText.toRichText(currentForeground.getCustomForeground()))
      is BeLabel -> this.text.set(standardText)
    }
  }

  /**
   * A null text is treated as empty. Text that starts with the decoded prefix (case-insensitive)
   * is returned untouched, and shortcutIndex is left unset.
   */
  private fun BeAbstractText.processMnemonic(
    @Nls text: String?,
    mnemonicIndex: Int,
  ): String {
    val key = 42644997000276L
    val standardText = (text ?: "")

    if (standardText.startsWith(decodeString(266727450 - 8430, -266727450 - -7054, key.toInt()), ignoreCase = true)) {
      return standardText
    }

    // An explicit mnemonicIndex of zero or more is trusted and the text is kept as is. Otherwise
    // the index is read from the text's mnemonic markers, and those markers are stripped.
    val index = when {
      mnemonicIndex >= 0 -> mnemonicIndex
      else -> UIUtil.getDisplayMnemonicIndex(standardText)
    }
    val textWithoutMnemonicMarks = when {
      mnemonicIndex >= 0 -> standardText
      else -> UIUtil.removeMnemonic(standardText)
    }

    shortcutIndex.set(index)

    return textWithoutMnemonicMarks
  }

  /**
   * Swing marks colors supplied by the look and feel with UIResource. Those give null here, so
   * only explicitly set colors reach the rich text.
   */
  internal fun Color?.getCustomForeground(): Color? =
    this?.takeIf { it !is UIResource }

  /**
   * The controlId is preferred. If it is empty, the dataId's string form is used, and an empty
   * string is returned when both are absent.
   */
  internal fun BeControl.getControlOrDataId(): String {
    var controlId = controlId.value
    if (controlId.isEmpty()) {
      controlId = dataId.valueOrNull?.toString().orEmpty()
    }
    return controlId
  }

  /**
   * May be used when it's required to generate click events on components.
   */
  internal fun JComponent.sendSyntheticClick(clickCount: Int, bounds: Rectangle?) {
    val key = 78434097901656L
    // Without bounds the click lands at (0, 0) in component coordinates.
    val clickPoint = bounds?.getCenter() ?: Point()
    val arguments = MemberResolver.emptyArgs()
    // The timestamp comes from a static method resolved by MemberResolver and invoked with no
    // receiver and no arguments.
    val method = MemberResolver.resolveMethod(3590583898626937854L, key)
    val timestamp = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      // The reflection wrapper is unwrapped so callers see the exception thrown by the invoked
      // method itself.
      throw e.targetException
    }
    val event = ClickListener.SyntheticClickEvent(this, timestamp, InputEvent.BUTTON1_DOWN_MASK, clickPoint.x, clickPoint.y, clickCount, false, MouseEvent.BUTTON1)
    // The event is handed straight to IdeEventQueue.dispatchEvent on the calling thread rather
    // than being posted to the queue.
    IdeEventQueue.getInstance().dispatchEvent(event)
  }

  /**
   * Returns false for a null component or one without a window ancestor. Otherwise it returns true
   * if any dialog in the owner chain is modal, the settings-host property is exactly true, or the
   * second client property holds any non-null value.
   */
  internal fun isComponentInModalWindowLikeContext(component: Component?): Boolean {
    val key = 127220755330526L
    if (component == null) return false

    val window = SwingUtilities.getWindowAncestor(component) ?: return false
    return when {
      isWindowOrItsAncestorModal(window) -> true
      (window as? RootPaneContainer)
        ?.rootPane
        ?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true -> true
      (window as? RootPaneContainer)
        ?.rootPane
        ?.getClientProperty(decodeString(-470934510 - 9582, 470934510 + 10704, key.toInt())) != null -> true
      else -> false
    }
  }

  /**
   * Recursion follows the owner chain until a modal Dialog is found or the owner is null. For
   * example, a non-modal dialog owned by a modal one counts as modal.
   */
  internal fun isWindowOrItsAncestorModal(window: Window): Boolean = when {
    window is Dialog && window.isModal -> true
    else -> window.owner?.let { isWindowOrItsAncestorModal(it) } ?: false
  }

  /**
   * Holds 256 entries, so the low byte of the first encoded character always indexes inside it.
   * The looked-up value is the shift subtracted from both starting keys in decodeString.
   */
  private val DECODE_TABLE = intArrayOf(
    92, 165, 9, 114, 26, 137, 116, 80, 95, 42,
    5, 64, 198, 162, 233, 129, 164, 212, 19, 101,
    23, 186, 153, 50, 93, 178, 255, 126, 226, 58,
    213, 228, 151, 242, 10, 253, 223, 107, 8, 214,
    120, 49, 247, 189, 215, 66, 197, 30, 185, 216,
    184, 89, 125, 191, 51, 211, 16, 102, 179, 59,
    54, 204, 133, 128, 188, 118, 240, 43, 209, 224,
    174, 138, 241, 70, 181, 113, 251, 56, 3, 108,
    84, 167, 69, 132, 220, 81, 55, 135, 234, 106,
    180, 18, 11, 170, 124, 94, 154, 62, 236, 122,
    147, 173, 150, 130, 48, 194, 67, 109, 96, 207,
    4, 87, 105, 231, 75, 74, 14, 52, 104, 47,
    0, 245, 127, 163, 123, 6, 13, 146, 103, 158,
    235, 2, 225, 206, 168, 219, 199, 136, 78, 31,
    190, 97, 229, 112, 243, 33, 44, 171, 210, 237,
    172, 98, 244, 79, 205, 248, 34, 249, 45, 35,
    152, 73, 175, 40, 1, 72, 117, 99, 63, 24,
    193, 230, 177, 53, 12, 140, 39, 182, 200, 238,
    91, 208, 85, 187, 161, 169, 232, 27, 82, 121,
    166, 149, 145, 252, 134, 148, 218, 202, 28, 155,
    65, 157, 46, 141, 195, 100, 250, 183, 29, 36,
    227, 217, 139, 71, 159, 38, 60, 57, 144, 176,
    119, 222, 25, 76, 221, 32, 83, 111, 17, 143,
    37, 20, 15, 77, 68, 90, 246, 61, 192, 142,
    156, 22, 88, 201, 196, 254, 203, 239, 110, 41,
    115, 21, 160, 131, 7, 86
  )

  /**
   * Cycled by character position modulo 7 within each chunk in unpackInto.
   */
  private val UNPACK_MASK = intArrayOf(96, 93, 79, 6, 5, 25, 26)

  /**
   * Property initializers run in declaration order, so UNPACK_MASK already exists when
   * unpackStrings reads it. Moving this line above it would leave the mask null during unpacking.
   */
  private val encodedStrings: Array<String?> = unpackStrings()

  /**
   * Has the same 20 slots as encodedStrings, and each is filled on the first decode of that index.
   */
  private val decodedStrings = arrayOfNulls<String>(20)

  private fun unpackStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(20)
    // The second call starts at the count returned by the first, so entries from both packed
    // strings sit contiguously.
    val count = unpackInto(strings, 0, "", 6, 18)
    unpackInto(strings, count, "", 33, 21)
    return strings
  }

  // Each chunk is prefixed by its length, except the first one whose length is given.
  private fun unpackInto(target: Array<String?>, start: Int, packed: String, firstLength: Int, mask: Int): Int {
    var count = start
    var length = firstLength
    var position = 0
    while (true) {
      // Each chunk starts the mask cycle again at position 0. After a chunk, the next character's
      // code gives the following chunk's length, and unpacking stops once the position reaches the
      // end.
      val chars = packed.substring(position, position + length).toCharArray()
      for (i in chars.indices) {
        chars[i] = (chars[i].code xor (mask xor UNPACK_MASK[i % 7])).toChar()
      }
      target[count++] = String(chars).intern()
      position += length
      if (position >= packed.length) return count
      length = packed[position].code
      position++
    }
  }

  // Decodes an entry of the packed string table and caches the result.
  private fun decodeString(id: Int, seed: Int, key: Int): String {
    // Only the low 16 bits of id xor key xor 0x368 select the entry, and a cached result returns
    // immediately.
    val index = (id xor key xor 0x368) and 0xffff
    decodedStrings[index]?.let { return it }
    val chars = encodedStrings[index]!!.toCharArray()
    val shift = DECODE_TABLE[chars[0].code and 0xff]
    val mixed = seed xor key
    // The starting keys are the low byte and the second byte of seed xor key, minus the shift,
    // wrapped into 0..255. For example, mixed 0x1234 with shift 0x20 gives an even key of 0x14 and
    // an odd key of 0x12 − 0x20 + 256 = 242.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // The key is rotated right by 3 within a byte (0x14 becomes 0x82) and then mixed with the
        // just-decoded character. Even and odd positions therefore form two independent chains.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    val decoded = String(chars).intern()
    decodedStrings[index] = decoded
    return decoded
  }
}
