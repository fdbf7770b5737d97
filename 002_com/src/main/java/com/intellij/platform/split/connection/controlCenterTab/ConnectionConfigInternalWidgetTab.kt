/*
 * Builds the connection-configuration tab of a control-center widget as a scrollable reactive UI:
 * an enable checkbox with a reset link, a hint shown while disabled, and collapsible panels for
 * ping timings, transport and wire state with drop buttons, and editable connection settings.
 * getControl binds a model from the abstract getModel(lifetime, project) for the lifetime's
 * duration, and every panel builder then reads it through the parameterless getModel, which throws
 * while nothing is bound. Text boxes and combo boxes write straight into model properties, and the
 * reset link's visibility is recomputed whenever the enable flag, a ping delay or any config
 * property changes. Panel ids, labels and error texts come from a string table in the companion
 * object that is decoded lazily.
 */
package com.intellij.platform.split.connection.controlCenterTab

import com.intellij.openapi.components.BaseState
import com.intellij.openapi.components.StoredProperty
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsSafe
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigDurationProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigIntProperty
import com.intellij.platform.split.connection.controlCenterTab.property.ConnectionConfigProperty
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeFontStyle
import com.jetbrains.ide.model.uiautomation.BeLink
import com.jetbrains.ide.model.uiautomation.BeScrollbarPolicy
import com.jetbrains.ide.model.uiautomation.BeSizingType
import com.jetbrains.ide.model.uiautomation.ValidationStates
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.ui.bedsl.button
import com.jetbrains.rd.ui.bedsl.dsl.SpanGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.VerticalGridBuilder
import com.jetbrains.rd.ui.bedsl.dsl.combobox
import com.jetbrains.rd.ui.bedsl.dsl.checkbox
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.dsl.scrollablePanel
import com.jetbrains.rd.ui.bedsl.dsl.textBox
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.withCustomTextStyle
import com.jetbrains.rd.ui.bedsl.dsl.withMargin
import com.jetbrains.rd.ui.bedsl.dsl.withMaxSize
import com.jetbrains.rd.ui.bedsl.dsl.withMinSize
import com.jetbrains.rd.ui.bedsl.dsl.withValidationRule
import com.jetbrains.rd.ui.bedsl.dsl.util.ValidationCheckResult
import com.jetbrains.rd.ui.bedsl.extensions.inCollapsiblePanel
import com.jetbrains.rd.ui.bedsl.extensions.setVisibility
import com.jetbrains.rd.ui.bedsl.link
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.DurationUnit
import org.jetbrains.annotations.ApiStatus

/**
 * Abstract base for the tab: subclasses supply the model, the transport and wire drop actions, and
 * optionally extra panels, while this class owns the layout, the bindings and the reset logic.
 */
@ApiStatus.Internal
abstract class ConnectionConfigInternalWidgetTab : ConnectionConfigInternalWidgetCustomizationSingleSide {
  /**
   * Holds the layout margins and the string table that all instances share, so the table is
   * unpacked once per class load rather than once per tab.
   */
  companion object {
    /**
     * Left indent for row captions, live values and action buttons; subclasses reach it through
     * withSubItemMargin.
     */
    private const val SUB_ITEM_MARGIN_LEFT = 20
    private const val DISABLED_LABEL_MARGIN_LEFT = 27

    /**
     * Both arrays have 44 slots at the same indices: encodedStrings is filled once in init, and
     * decodedStrings starts empty and caches each entry the first time decryptString reads it.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * The second unpackStrings call starts at the index the first call returned, so the two
     * batches fill the table contiguously, each batch using its own first chunk length and key.
     */
    init {
      val strings = arrayOfNulls<String>(44)
      val count = unpackStrings("", '\u0011'.code, 33, strings, 0)
      unpackStrings("", 'I'.code, 22, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(44)
    }

    /**
     * Splits [data] into length-prefixed chunks (the first length is given), unmasks each chunk
     * with [key] and stores the results into [target] starting at [start]. Returns the next free index.
     */
    private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var chunkLength = firstLength
      // Starting at -1 lets the increment at the top of the loop step over the length character
      // that precedes every chunk after the first, while the first chunk, which has no prefix,
      // begins at 0.
      var position = -1
      while (true) {
        position++
        val chars = data.substring(position, position + chunkLength).toCharArray()
        var charIndex = 0
        do {
          // The mask mixes the batch key with chunkMask of the position modulo 7, so the pattern
          // repeats every 7 characters within a chunk and restarts at each new chunk.
          chars[charIndex] = (chars[charIndex].code xor (key xor chunkMask(charIndex % 7))).toChar()
          charIndex++
        } while (charIndex < chars.size)
        target[count++] = String(chars).intern()
        position += chunkLength
        // Returns once the data is used up; the result is the next free slot in target, which the
        // init block uses as the start of the second batch.
        if (position >= data.length) return count
        // The length of the next chunk is read from the character right after the current chunk,
        // which the next increment of position then skips.
        chunkLength = data[position].code
      }
    }

    /**
     * Only positions 0 to 6 reach this function, because unpackStrings passes the index modulo 7,
     * so position 6 is the only one that takes the else branch.
     */
    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 25
      1 -> 79
      2 -> 52
      3 -> 38
      4 -> 17
      5 -> 83
      else -> 34
    }

    /**
     * Decodes an entry of the string table on first use and caches the result.
     */
    private fun decryptString(indexBits: Int, keyBits: Int, seed: Int): String {
      // Only the low 16 bits survive the mask, so the index is in 0..65535 and must land inside
      // the 44-slot table.
      val index = (indexBits xor seed xor 0xffffe858.toInt()) and 0xffff
      // Each index is decoded only once; later calls for the same index return the cached string
      // whatever keyBits or seed they pass.
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The starting offset depends on the low byte of the first encoded character and is looked
        // up in keyOffset, which has one entry per byte value.
        val offset = keyOffset(chars[0].code and 0xff)
        val mixed = keyBits xor seed
        // The two starting keys come from the low byte and the second byte of keyBits xor seed,
        // each reduced by the offset and wrapped back into 0..255.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate rolling keys; after each character its key is
        // rotated right by 3 within 8 bits and xored with the decoded character, so a key of 1
        // becomes 32 before the xor, and every character's key depends on all earlier decoded
        // characters of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }

    /**
     * Lookup from a byte value to an 8-bit offset; decryptString masks its argument with 0xff, so
     * the else branch is reached only by 255.
     */
    private fun keyOffset(value: Int): Int = when (value) {
      0 -> 122; 1 -> 51; 2 -> 203; 3 -> 135; 4 -> 249; 5 -> 196; 6 -> 148; 7 -> 211
      8 -> 173; 9 -> 114; 10 -> 170; 11 -> 14; 12 -> 43; 13 -> 66; 14 -> 2; 15 -> 251
      16 -> 130; 17 -> 169; 18 -> 153; 19 -> 26; 20 -> 206; 21 -> 9; 22 -> 165; 23 -> 255
      24 -> 243; 25 -> 193; 26 -> 92; 27 -> 3; 28 -> 116; 29 -> 239; 30 -> 7; 31 -> 62
      32 -> 72; 33 -> 212; 34 -> 149; 35 -> 80; 36 -> 218; 37 -> 142; 38 -> 37; 39 -> 35
      40 -> 38; 41 -> 175; 42 -> 44; 43 -> 120; 44 -> 0; 45 -> 31; 46 -> 110; 47 -> 167
      48 -> 124; 49 -> 146; 50 -> 164; 51 -> 88; 52 -> 58; 53 -> 227; 54 -> 82; 55 -> 189
      56 -> 113; 57 -> 71; 58 -> 205; 59 -> 109; 60 -> 160; 61 -> 159; 62 -> 188; 63 -> 30
      64 -> 57; 65 -> 96; 66 -> 93; 67 -> 70; 68 -> 145; 69 -> 172; 70 -> 13; 71 -> 221
      72 -> 182; 73 -> 226; 74 -> 60; 75 -> 64; 76 -> 55; 77 -> 95; 78 -> 208; 79 -> 150
      80 -> 136; 81 -> 179; 82 -> 166; 83 -> 162; 84 -> 220; 85 -> 158; 86 -> 216; 87 -> 228
      88 -> 177; 89 -> 238; 90 -> 91; 91 -> 241; 92 -> 254; 93 -> 56; 94 -> 223; 95 -> 134
      96 -> 199; 97 -> 49; 98 -> 40; 99 -> 181; 100 -> 67; 101 -> 184; 102 -> 201; 103 -> 52
      104 -> 126; 105 -> 183; 106 -> 200; 107 -> 15; 108 -> 171; 109 -> 214; 110 -> 125; 111 -> 12
      112 -> 68; 113 -> 18; 114 -> 253; 115 -> 185; 116 -> 132; 117 -> 230; 118 -> 144; 119 -> 174
      120 -> 117; 121 -> 83; 122 -> 20; 123 -> 232; 124 -> 17; 125 -> 25; 126 -> 178; 127 -> 157
      128 -> 155; 129 -> 102; 130 -> 244; 131 -> 61; 132 -> 42; 133 -> 207; 134 -> 77; 135 -> 107
      136 -> 245; 137 -> 39; 138 -> 213; 139 -> 133; 140 -> 250; 141 -> 151; 142 -> 46; 143 -> 16
      144 -> 76; 145 -> 222; 146 -> 22; 147 -> 176; 148 -> 59; 149 -> 111; 150 -> 89; 151 -> 231
      152 -> 94; 153 -> 27; 154 -> 47; 155 -> 28; 156 -> 139; 157 -> 197; 158 -> 195; 159 -> 101
      160 -> 81; 161 -> 210; 162 -> 65; 163 -> 5; 164 -> 73; 165 -> 4; 166 -> 78; 167 -> 54
      168 -> 217; 169 -> 86; 170 -> 154; 171 -> 36; 172 -> 138; 173 -> 87; 174 -> 100; 175 -> 48
      176 -> 209; 177 -> 115; 178 -> 147; 179 -> 180; 180 -> 84; 181 -> 53; 182 -> 242; 183 -> 1
      184 -> 131; 185 -> 240; 186 -> 99; 187 -> 33; 188 -> 224; 189 -> 204; 190 -> 234; 191 -> 105
      192 -> 225; 193 -> 233; 194 -> 32; 195 -> 19; 196 -> 11; 197 -> 229; 198 -> 85; 199 -> 121
      200 -> 192; 201 -> 161; 202 -> 74; 203 -> 34; 204 -> 106; 205 -> 163; 206 -> 246; 207 -> 119
      208 -> 21; 209 -> 24; 210 -> 10; 211 -> 6; 212 -> 152; 213 -> 103; 214 -> 194; 215 -> 215
      216 -> 235; 217 -> 140; 218 -> 127; 219 -> 247; 220 -> 123; 221 -> 45; 222 -> 191; 223 -> 98
      224 -> 75; 225 -> 90; 226 -> 23; 227 -> 29; 228 -> 237; 229 -> 141; 230 -> 112; 231 -> 41
      232 -> 69; 233 -> 202; 234 -> 190; 235 -> 128; 236 -> 63; 237 -> 118; 238 -> 137; 239 -> 97
      240 -> 236; 241 -> 143; 242 -> 8; 243 -> 108; 244 -> 156; 245 -> 198; 246 -> 186; 247 -> 79
      248 -> 104; 249 -> 50; 250 -> 187; 251 -> 219; 252 -> 129; 253 -> 252; 254 -> 168
      else -> 248
    }
  }

  /**
   * Names of four component-state properties, decoded once per instance, that requireReset leaves
   * out of its comparison with the defaults.
   */
  private val propertiesExpandState: Array<String>

  /**
   * Set when getControl's lifetime opens and cleared when it ends; the parameterless getModel
   * throws while it is null.
   */
  private var _model: ConnectionConfigInternalWidgetModel? = null

  init {
    propertiesExpandState = arrayOf(
      decryptString(1809056282, -1809067119, 62794907773506L.toInt()),
      decryptString(1809056283, 1809060601, 62794907773506L.toInt()),
      decryptString(1809056280, -1809061470, 62794907773506L.toInt()),
      decryptString(1809056281, -1809081211, 62794907773506L.toInt())
    )
  }

  /**
   * Availability is decided entirely by the application-level
   * ConnectionConfigurationWidgetService; the project is not consulted.
   */
  override fun isAvailable(project: Project): Boolean {
    val connectionWidgetService = service<ConnectionConfigurationWidgetService>()
    return connectionWidgetService.isAvailable()
  }

  /**
   * Called once for each getControl call, inside the opening of the lifetime bracket.
   */
  abstract fun getModel(lifetime: Lifetime, project: Project): ConnectionConfigInternalWidgetModel
  abstract fun dropTransport(project: Project)
  abstract fun dropWire(project: Project)

  /**
   * Hook whose content is appended at the end of the connection panel, so it is shown only while
   * the enable flag is true; by default it adds nothing.
   */
  open fun addAdditionalPanels(grid: VerticalGridBuilder, lifetime: Lifetime, project: Project) {
  }

  /**
   * Fails with an error while no model is bound, meaning before getControl has run or after its
   * lifetime has ended.
   */
  protected fun getModel() = _model ?: error(decryptString(-1115961596, -1115963266, 140111539089236L.toInt()))

  /**
   * The model must be bound before any panel is built, because every builder below calls
   * getModel() at once.
   */
  override fun getControl(lifetime: Lifetime, project: Project): BeControl {
    // bracketIfAlive runs the opening block at once when the lifetime is alive and registers the
    // closing block for its end, so the proxy subscription and the wire statistics updater live
    // exactly as long as the control.
    lifetime.bracketIfAlive(
      opening = {
        _model = getModel(lifetime, project).apply {
          subscribeOnProxyState(lifetime)
          startWireStatsUpdater(lifetime)
        }
      },
      closing = {
        _model = null
      }
    )
    return scrollablePanel(scrollbarPolicy = BeScrollbarPolicy.VERTICAL) {
      val enableTogglePanel = verticalGrid {
        enableTogglePanel(lifetime)
      }
      val disabledTextPanel = verticalGrid {
        disabledTextPanel()
      }
      val connectionPanel = verticalGrid {
        pingPanel(lifetime)
        connectionStatePanel(lifetime, project)
        connectionConfigPanel(lifetime)
        addAdditionalPanels(this, lifetime, project)
      }

      // The enable flag is tri-state: null or false shows only the disabled hint, and only true
      // shows the connection panel, so for null the hint is visible and the connection panel is
      // hidden.
      getModel().enabledProperty.advise(lifetime) { enabled ->
        disabledTextPanel.setVisibility(visible = enabled == null || !enabled)
        connectionPanel.setVisibility(visible = enabled == true)
      }

      verticalGrid {
        row { enableTogglePanel }
        row { disabledTextPanel }
        row { connectionPanel }
      }.withMargin(15, 20, 20, 20)
    }
  }

  /**
   * The checkbox is bound both ways to enabledProperty, and the reset link sits in the same row to
   * its right.
   */
  private fun VerticalGridBuilder.enableTogglePanel(lifetime: Lifetime) {
    row {
      verticalGrid(decryptString(-2137836454, -2137826275, 68012944972827L.toInt())) {
        newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, fill = false) {
          checkbox(
            PlatformSplitBundle.message(decryptString(1777486137, -1777475119, 22851743490427L.toInt())),
            getModel().enabledProperty,
            lifetime
          )
        }
        existingRowChild(BeSizingType.Fit, 1, fill = false) {
          createResetButton(lifetime)
        }
      }
    }
  }

  /**
   * Checks if reset action is needed by comparing the current configuration state with the default values.
   *
   * Returns false while the connection widget service is disabled. The properties named in
   * [propertiesExpandState] are left out of the comparison.
   */
  private fun requireReset(): Boolean {
    val connectionWidgetService = service<ConnectionConfigurationWidgetService>()
    if (!connectionWidgetService.isEnabled())
      return false
    // The negation makes the result true as soon as any compared property differs from its
    // default.
    return !getModel().componentState.isEqualToDefault { property ->
      // skip the properties listed in propertiesExpandState
      !propertiesExpandState.contains(property.name)
    }
  }

  /**
   * Collects the stored properties that the filter keeps and requires every one of them to equal
   * its default; when the filter keeps none, all returns true, so no reset is offered.
   */
  private fun BaseState.isEqualToDefault(filter: (StoredProperty<Any>) -> Boolean = { true }): Boolean {
    val propertiesToCheck = __getProperties().filter { filter(it as StoredProperty<Any>) }

    return propertiesToCheck.all { it.isEqualToDefault() }
  }

  /**
   * Hint row shown in place of the connection panel while the enable flag is not true.
   */
  private fun VerticalGridBuilder.disabledTextPanel() {
    row {
      label(PlatformSplitBundle.message(decryptString(1444178938, 1444178747, 23796969604031L.toInt())))
        .withMargin(left = DISABLED_LABEL_MARGIN_LEFT)
    }
  }

  /**
   * Clicking the link asks the model to reset its configuration, and the subscriptions below keep
   * its visibility in step with the state.
   */
  private fun createResetButton(lifetime: Lifetime): BeLink {
    val resetLink = link(PlatformSplitBundle.message(decryptString(-568138328, -568152259, 45918063496673L.toInt())), lifetime) {
      getModel().resetConfiguration()
    }
    // On enable-flag changes the link shows only when the flag is exactly true and some property
    // differs from its default.
    getModel().enabledProperty.advise(lifetime) { enable ->
      resetLink.setVisibility(visible = enable == true && requireReset())
    }
    // For the two ping delays an empty text also shows the link, because an empty value counts as
    // a change worth resetting.
    getModel().delayPingDirectProperty.subscribeOnChange(lifetime) { durationEntry ->
      resetLink.setVisibility(durationEntry.value.isEmpty() || requireReset())
    }
    getModel().delayPingUiProperty.subscribeOnChange(lifetime) { durationEntry ->
      resetLink.setVisibility(durationEntry.value.isEmpty() || requireReset())
    }
    // Every config property triggers the same recheck, so editing any field can show or hide the
    // link.
    getModel().connectionConfigProperties.forEach { property ->
      property.subscribeOnChange(lifetime) {
        resetLink.setVisibility(requireReset())
      }
    }
    // Sets the visibility once at build time from requireReset alone, before any property has
    // changed.
    resetLink.setVisibility(requireReset())
    return resetLink
  }

  /**
   * The expanded flag is read from componentState and written back on every toggle, so the panel
   * reopens in the state the user left it in.
   */
  private fun VerticalGridBuilder.pingPanel(lifetime: Lifetime) {
    row {
      verticalGrid(decryptString(1007331363, -1007326923, 38516259373147L.toInt())) {
        createPingRow(this, lifetime, PingKind.DIRECT)
        createPingRow(this, lifetime, PingKind.UI)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decryptString(1007331362, 1007349568, 38516259373147L.toInt())),
        getModel().componentState.pingPanelExpanded
      ).apply {
        isExpanded.advise(lifetime) {
          getModel().componentState.pingPanelExpanded = it
        }
      }
    }
  }

  /**
   * Both ping kinds share this layout and differ only in which live label and which delay property
   * they use.
   */
  private fun createPingRow(grid: SpanGridBuilder, lifetime: Lifetime, kind: PingKind) {
    val labelTextProperty: IPropertyView<String>
    val delayMsProperty: ConnectionConfigDurationProperty

    when (kind) {
      PingKind.DIRECT -> {
        labelTextProperty = getModel().pingsDirectProperty
        delayMsProperty = getModel().delayPingDirectProperty
      }
      PingKind.UI -> {
        labelTextProperty = getModel().pingUiProperty
        delayMsProperty = getModel().delayPingUiProperty
      }
    }

    // Stored text that does not parse as a whole number is cleared so the text box starts empty;
    // for example "abc" becomes "" while "250" is kept.
    if (delayMsProperty.value.value.toLongOrNull() == null) {
      delayMsProperty.value.set("")
    }

    // Builds one grid row of five cells: the kind's description, the live ping value, a caption,
    // the delay text box and the unit combo box.
    grid.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, fill = false) {
      label(kind.description).withSubItemMargin()
    }
    grid.existingRowChild(BeSizingType.Fit, 1, fill = false) {
      // A monospace font with a minimum width of 50 keeps the changing ping value from shifting
      // the cells after it.
      label(labelTextProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE).withMinSize(width = 50).withMargin(left = SUB_ITEM_MARGIN_LEFT)
    }
    grid.existingRowChild(BeSizingType.Fit, 1, fill = false) {
      label(PlatformSplitBundle.message(decryptString(-454699426, 454714134, 64588172901924L.toInt())))
        .withMargin(left = SUB_ITEM_MARGIN_LEFT + 5)
    }
    grid.existingRowChild(BeSizingType.Fit, 1, fill = false) {
      // The text box edits the delay property directly, and intValueTextBoxValidationRule marks
      // input that is not a non-negative Int.
      textBox(delayMsProperty.value, lifetime).withValidationRule(lifetime, ::intValueTextBoxValidationRule).withMargin(left = 5)
    }
    grid.existingRowChild(BeSizingType.Fit, 1, fill = false) {
      durationUnitComboBox(lifetime, delayMsProperty)
    }
  }

  /**
   * Connection state panel with the transport and wire rows and their action buttons.
   */
  private fun VerticalGridBuilder.connectionStatePanel(lifetime: Lifetime, project: Project) {
    row {
      verticalGrid(decryptString(222523060, -222508588, 118227342231247L.toInt())) {
        transportPanel(this, lifetime, project)
        wirePanel(this, lifetime, project)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decryptString(222523059, 222497378, 118227342231247L.toInt())),
        getModel().componentState.connectionStatePanelExpanded
      ).apply {
        // As with the ping panel, the expanded state is kept in
        // componentState.connectionStatePanelExpanded.
        isExpanded.advise(lifetime) {
          getModel().componentState.connectionStatePanelExpanded = it
        }
      }
    }
  }

  /**
   * The speed label uses Fill sizing so it takes up the free width and pushes the drop button to
   * the right.
   */
  private fun transportPanel(grid: SpanGridBuilder, lifetime: Lifetime, project: Project) {
    grid.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, fill = false) {
      label(PlatformSplitBundle.message(decryptString(-720360915, -720368226, 18769727439440L.toInt()))).withSubItemMargin()
    }
    grid.existingRowChild(BeSizingType.Fill, 1, fill = false) {
      label(getModel().transportSpeedStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    grid.existingRowChild(BeSizingType.Fit, 1, fill = false) {
      button(PlatformSplitBundle.message(decryptString(1623660588, -1623683961, 99688862249042L.toInt())), lifetime) {
        // What dropping the transport means is left to the subclass.
        dropTransport(project)
      }.withMargin(left = SUB_ITEM_MARGIN_LEFT)
    }
  }

  /**
   * Same three-cell layout as the transport row, but the state label is sized to fit and the
   * button calls dropWire.
   */
  private fun wirePanel(grid: SpanGridBuilder, lifetime: Lifetime, project: Project) {
    grid.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, fill = false) {
      label(PlatformSplitBundle.message(decryptString(1591655598, 1591666324, 124990546597073L.toInt()))).withSubItemMargin()
    }
    grid.existingRowChild(BeSizingType.Fit, 1, fill = false) {
      label(getModel().wireConnectionStateProperty, lifetime).withCustomTextStyle(BeFontStyle.MONOSPACE)
    }
    grid.existingRowChild(BeSizingType.Fit, 1, fill = false) {
      button(PlatformSplitBundle.message(decryptString(2114802161, -2114801285, 27915172624769L.toInt())), lifetime) {
        dropWire(project)
      }.withMargin(left = SUB_ITEM_MARGIN_LEFT)
    }
  }

  /**
   * Same collapsible pattern, with its state kept in componentState.connectionConfigPanelExpanded.
   */
  private fun VerticalGridBuilder.connectionConfigPanel(lifetime: Lifetime) {
    row {
      verticalGrid(decryptString(1635701607, -1635707772, 29689473219350L.toInt())) {
        connectionControlPanel(this, lifetime)
      }.inCollapsiblePanel(
        PlatformSplitBundle.message(decryptString(1635701604, 1635687814, 29689473219350L.toInt())),
        getModel().componentState.connectionConfigPanelExpanded
      ).apply {
        isExpanded.advise(lifetime) {
          getModel().componentState.connectionConfigPanelExpanded = it
        }
      }
    }
  }

  private fun connectionControlPanel(grid: SpanGridBuilder, lifetime: Lifetime) {
    connectionConfigPanel(grid, lifetime)
  }

  /**
   * Adds one grid row per config property, in the order the model lists them.
   */
  private fun connectionConfigPanel(grid: SpanGridBuilder, lifetime: Lifetime) {
    getModel().connectionConfigProperties.forEach { property ->
      addConnectionConfigProperty(grid, lifetime, property)
    }
  }

  private fun addConnectionConfigProperty(grid: SpanGridBuilder, lifetime: Lifetime, property: ConnectionConfigProperty<*>) {
    grid.newRowChild(BeSizingType.Fit, BeSizingType.Fit, 1, fill = false) {
      label(property.name).withSubItemMargin()
    }
    // Clears non-numeric stored text in the same way as createPingRow, so the text box starts
    // empty instead of showing text that fails validation.
    if (property.value.value.toLongOrNull() == null) {
      property.value.set("")
    }
    grid.existingRowChild(BeSizingType.Fit, 1, fill = false) {
      textBox(property.value, lifetime).withValidationRule(lifetime, ::intValueTextBoxValidationRule).withMargin(left = 10)
    }
    // Duration properties get a unit combo box, int properties get a fixed label built from their
    // suffix, and any other property type throws while the panel is being built.
    val propertyControl = when (property) {
      is ConnectionConfigDurationProperty -> durationUnitComboBox(lifetime, property)
      is ConnectionConfigIntProperty -> label(Property(property.suffix), lifetime)
      else -> error(decryptString(1391037348, -1391057809, 80207123211246L.toInt()))
    }
    grid.existingRowChild(BeSizingType.Fit, 1, fill = false) {
      propertyControl.withMargin(left = 5)
    }
  }

  /**
   * Text that fails toIntOrNull, such as an empty string or a value outside the Int range, gets
   * the first message; negative numbers such as "-3" get the second; zero and positive values
   * pass.
   */
  private fun intValueTextBoxValidationRule(valueString: String): ValidationCheckResult {
    return when (val intValue = valueString.toIntOrNull()) {
      null -> ValidationCheckResult(decryptString(-1901275493, -1901272100, 49226521460432L.toInt()))
      in Int.MIN_VALUE..(-1) -> ValidationCheckResult(decryptString(-1901275492, -1901289110, 49226521460432L.toInt()))
      else -> ValidationCheckResult(result = ValidationStates.validationPassed)
    }
  }

  /**
   * The choices come from the model's durationUnitValues and each is shown through shorten; the
   * selection writes into property.unit.
   */
  private fun durationUnitComboBox(lifetime: Lifetime, property: ConnectionConfigDurationProperty): BeControl {
    return combobox(property.unit, lifetime, ConnectionConfigInternalWidgetModel.durationUnitValues) {
      label(shorten(it))
    }
      .withMargin(left = 5)
      .withMaxSize(width = 150)
  }

  /**
   * Milliseconds get a decoded short label, and every other unit shows its enum name, for example
   * SECONDS.
   */
  @NlsSafe
  private fun shorten(unit: DurationUnit): String =
    if (unit == DurationUnit.MILLISECONDS) decryptString(-471244259, 471236974, 66306176354899L.toInt()) else unit.name

  /**
   * Protected so that subclasses can indent the rows in their additional panels the same way as
   * the built-in ones.
   */
  protected fun BeControl.withSubItemMargin(): BeControl {
    return withMargin(left = SUB_ITEM_MARGIN_LEFT)
  }
}
