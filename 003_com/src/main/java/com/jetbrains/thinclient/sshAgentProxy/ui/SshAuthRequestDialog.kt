/*
 * Builds a dialog that shows the process id and executable of a requesting process and lets the
 * user pick a forwarding type, an optional key path and an access type. The init block calls
 * createAuthRequestPanel, which returns two panels: a Kotlin UI DSL panel bound to
 * AuthDialogState, and an outer BorderLayout container that also holds a collapsible, read-only
 * view of the requester's command line. The container becomes the dialog body. Bound values reach
 * authDialogState only when applyChangesToState is called. The shared commandLineVisible property
 * drives both the toggle link's text and the command-line area's visibility.
 */
package com.jetbrains.thinclient.sshAgentProxy.ui

import com.intellij.icons.AllIcons
import com.intellij.openapi.application.EDT
import com.intellij.openapi.observable.properties.AtomicProperty
import com.intellij.openapi.ui.DialogBuilder
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.bind
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.selected
import com.intellij.ui.dsl.builder.toMutableProperty
import com.intellij.ui.dsl.builder.toNullableProperty
import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.sshAgentProxy.ForwardingType
import com.jetbrains.thinclient.sshAgentProxy.ProvideAccessType
import com.jetbrains.thinclient.sshAgentProxy.state.AuthDialogState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.BorderLayout
import java.awt.Dimension
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.JPanel
import javax.swing.JTextArea
import javax.swing.ScrollPaneConstants
import javax.swing.SwingUtilities

/**
 * The scope passed in runs the background lookup of the auto-detected key path. The caller shows
 * the dialog through DialogBuilder and calls applyChangesToState before reading authDialogState.
 */
class SshAuthRequestDialog(private val coroutineScope: CoroutineScope, private val authDialogState: AuthDialogState, requesterProcess: SshRequesterProcessInfo) :
    DialogBuilder() {

  /**
   * Starts false, so the command-line area is hidden and the link shows its collapsed text until
   * clicked. Every set notifies the afterChange listeners registered below.
   */
  private val commandLineVisible = AtomicProperty(false)

  /**
   * Copies the current component values into the bound properties: forwarding type, key path and
   * access type. Until this runs, authDialogState keeps its earlier values.
   */
  fun applyChangesToState() {
    this.dialogPanel.apply()
  }

  /**
   * Assigned once in init. It holds the inner DSL panel rather than the outer container, because
   * only the DSL panel carries the bindings.
   */
  private val dialogPanel: DialogPanel

  // An empty path is accepted when the auto-detected key exists
  private fun validateKeyPathInput(inputString: String, autoDetectedKeyPath: String?): ValidationInfo? =
    if (inputString.isEmpty() && autoDetectedKeyPath != null && Files.exists(Path.of(autoDetectedKeyPath))) null
    else if (inputString.isNotEmpty() && Files.exists(Path.of(inputString))) null
    else ValidationInfo(PlatformFrontendSplitBundle.message(decryptString(655183104, -655189188, 85491979195453L.toInt())))

  /**
   * Returns the display container and the DialogPanel as a pair, because the text area lives
   * outside the DSL panel and the caller needs both.
   */
  private fun createAuthRequestPanel(
    authDialogState: AuthDialogState,
    requesterProcess: SshRequesterProcessInfo
  ): Pair<JPanel, DialogPanel> {

    // Recomputed on every call, so the link text follows the current commandLineVisible value. The
    // two branches use different bundle keys.
    fun getLinkText() = when (commandLineVisible.get()) {
      true -> PlatformFrontendSplitBundle.message(decryptString(-232227721, 232238382, 123939639010657L.toInt()))
      false -> PlatformFrontendSplitBundle.message(decryptString(-232227722, 232244988, 123939639010657L.toInt()))
    }

    // Rows run top to bottom: heading, process details, forwarding-type radio group, access-type
    // combo box, and the toggle link.
    val dialogPanel = panel {
      row {
        label(PlatformFrontendSplitBundle.message(decryptString(1277374295, 1277380310, 18430982059630L.toInt())))
      }
      panel {
        // A zero vertical gap keeps the pid and executable rows packed together as one block.
        val spacingConfiguration = object : IntelliJSpacingConfiguration() {
          override val verticalComponentGap: Int = 0
        }
        customizeSpacingConfiguration(spacingConfiguration) {
          row {
            comment(PlatformFrontendSplitBundle.message(decryptString(594249611, -594279003, 50874481893038L.toInt()))).gap(RightGap.SMALL)
            label("${requesterProcess.pid}")
          }
          row {
            comment(PlatformFrontendSplitBundle.message(decryptString(913566322, 913561125, 137444161991504L.toInt()))).gap(RightGap.SMALL)
            label("${requesterProcess.executable}")
          }
        }
      }
      // The empty title gives the group no visible heading. The group's selection is bound to
      // forwardingType, so on apply the chosen button's value, LocalAgent or SpecifiedKey, is
      // written there.
      val forwardingTypeRadioButtonGroup = buttonsGroup("") {
        row {
          radioButton(PlatformFrontendSplitBundle.message(decryptString(-1295682420, -1295708689, 48179647425964L.toInt())),
                      ForwardingType.LocalAgent).gap(RightGap.SMALL)
          icon(AllIcons.General.ContextHelp).applyToComponent { this.setToolTipText(
            PlatformFrontendSplitBundle.message(decryptString(1339989138, 1339989775, 90096868967869L.toInt()))) }
        }
        row {
          val selectKeyRadioButton = radioButton(PlatformFrontendSplitBundle.message(decryptString(-1016737705, -1016725539, 33267799918971L.toInt())),
                                                 ForwardingType.SpecifiedKey).gap(RightGap.SMALL)
          // Any edit selects the SpecifiedKey button. Validation checks the path only while that
          // button is selected, so a leftover path is ignored when LocalAgent is chosen.
          textFieldWithBrowseButton(PlatformFrontendSplitBundle.message(decryptString(-1016737706, -1016739055, 33267799918971L.toInt()))).align(
            AlignX.FILL).onChanged { selectKeyRadioButton.selected(true) }.validationOnApply { textField ->
            if (!selectKeyRadioButton.component.isSelected) return@validationOnApply null
            else validateKeyPathInput(textField.text, authDialogState.connectionParams.autodetectedKeyPath)
          }.bindText(authDialogState.connectionParams::keyPath).also { textFieldCell ->
            coroutineScope.launch(Dispatchers.IO) {
              // Reads the auto-detected path on the IO dispatcher. When it is null, the field
              // keeps its default placeholder.
              val autodetectedKeyPath = authDialogState.connectionParams.autodetectedKeyPath ?: return@launch

              // Swing components are touched only on the event thread. The placeholder shows only
              // while the field is empty, which matches validateKeyPathInput accepting empty input
              // when this key file exists.
              withContext(Dispatchers.EDT) {
                (textFieldCell.component.textField as? JBTextField)?.emptyText?.text = autodetectedKeyPath
              }
            }
          }
        }
      }.bind(authDialogState.connectionParams::forwardingType.toMutableProperty())
      // The combo box lists every ProvideAccessType entry and is bound as a nullable property to
      // authDialogState.accessType.
      row(PlatformFrontendSplitBundle.message(decryptString(1445409311, -1445411176, 118774471027492L.toInt()))) {
        comboBox(ProvideAccessType.entries).align(AlignX.FILL).bindItem(
          authDialogState::accessType.toNullableProperty()
        )
      }.topGap(TopGap.SMALL)
      row {
        // A click flips commandLineVisible. The afterChange listeners then relabel this link and
        // show or hide the scroll pane.
        link(getLinkText()) {
          commandLineVisible.set(!commandLineVisible.get())
        }.applyToComponent {
          commandLineVisible.afterChange { text = getLinkText() }
        }
      }
    }

    // Places the DSL panel and the scroll pane in a BorderLayout, using constraint strings
    // returned by decryptString.
    val dialogContentPanel = JPanel(BorderLayout()).apply {
      add(dialogPanel, decryptString(-1318200421, -1318195753, 69250734457515L.toInt()))

      // Shows the process tree when one is present, otherwise the full command line.
      val textArea = JTextArea(
        requesterProcess.processTree ?: requesterProcess.fullCommandLine,
      ).apply {
        // Only the plain command line wraps. A process tree keeps its line structure and relies on
        // the horizontal scroll bar policy set below.
        lineWrap = requesterProcess.processTree == null
        wrapStyleWord = requesterProcess.processTree == null
        rows = 5
        isEditable = false
      }

      val textAreaScrollPane = ScrollPaneFactory.createScrollPane(textArea, true).apply {
        // Takes its starting visibility from commandLineVisible, which is false, so the area
        // starts hidden.
        isVisible = commandLineVisible.get()

        // Runs on each toggle. While the window is not showing, this listener changes neither the
        // pane's visibility nor the window's size.
        commandLineVisible.afterChange { visible ->
          val dialogWindow = SwingUtilities.windowForComponent(this)

          // Only resize a dialog that is already on screen
          if (dialogWindow != null && dialogWindow.isShowing) {
            this@apply.isVisible = visible
            this@apply.revalidate()

            dialogWindow.revalidate()

            // After revalidation the height is reset to the preferred height, so the window grows
            // when the area appears and shrinks when it hides. The current width is kept.
            val dialogPreferredHeight = dialogWindow.preferredSize.height

            dialogWindow.setSize(dialogWindow.width, dialogPreferredHeight)
          }
        }

        // A horizontal scroll bar appears only for a process tree, matching the wrapping rule
        // above.
        horizontalScrollBarPolicy = if (requesterProcess.processTree == null) ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER else ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
        verticalScrollBarPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
      }

      add(textAreaScrollPane, decryptString(-1318200427, -1318196745, 69250734457515L.toInt()))

      // Sets a minimum width of 450 pixels. The height is given as -1.
      minimumSize = Dimension(450, -1)
    }

    // The first element is shown in the dialog; the second is kept for applying bindings.
    return dialogContentPanel to dialogPanel
  }

  init {
    // The panels are built first because dialogPanel is a val and must be assigned during init.
    val (dialogContentPanel, dialogPanel) = createAuthRequestPanel(authDialogState, requesterProcess)
    this.dialogPanel = dialogPanel

    // The content panel is set before the buttons. Cancel is added before OK, and both button
    // labels and the title come from the bundle.
    setCenterPanel(dialogContentPanel)
    addCancelAction().setText(PlatformFrontendSplitBundle.message(decryptString(1688382540, 1688391800, 24452937217401L.toInt())))
    addOkAction().setText(PlatformFrontendSplitBundle.message(decryptString(1688382539, -1688389168, 24452937217401L.toInt())))
    setTitle(PlatformFrontendSplitBundle.message(decryptString(1688382538, -1688389468, 24452937217401L.toInt())))
  }

  companion object {
    /**
     * Filled by the companion init with up to 35 entries. decryptString reads entries by index.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Has the same size as the table. A null slot means that entry has not been decoded yet.
     */
    private val decryptedStrings: Array<String?>

    // Unpacks the string table: each block holds length-prefixed chunks masked with the block's key
    init {
      // Both blocks write into this one array through the shared count, so entries from the second
      // block follow those of the first.
      val strings = arrayOfNulls<String>(35)
      var count = 0

      // The first chunk's length is passed in. Each later length is the character just after the
      // previous chunk, and reading stops once the offset reaches the end of the data.
      fun unpackBlock(data: String, firstLength: Int, blockKey: Int) {
        var chunkLength = firstLength
        var offset = -1
        while (true) {
          offset++
          val chars = data.substring(offset, offset + chunkLength).toCharArray()
          for (j in chars.indices) {
            // The mask cycles every seven characters and is combined with the block key before
            // XORing each character.
            val mask = when (j % 7) {
              0 -> 120
              1 -> 64
              2 -> 125
              3 -> 6
              4 -> 15
              5 -> 52
              else -> 117
            }
            chars[j] = (chars[j].code xor (blockKey xor mask)).toChar()
          }
          strings[count++] = String(chars).intern()
          offset += chunkLength
          if (offset >= data.length) break
          chunkLength = data[offset].code
        }
      }

      unpackBlock("", '\u000e'.code, 21)
      unpackBlock("", '9'.code, 105)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(35)
    }

    // Selects a table entry and decrypts it once, caching the result
    private fun decryptString(selector: Int, seed: Int, key: Int): String {
      // The table index is the low 16 bits of selector, key and a fixed constant XORed together.
      // The seed plays no part in choosing the entry.
      val index = (selector xor key xor 0x5936) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first character selects a shift value from this fixed table.
        val shift = when (chars[0].code and 0xff) {
          0 -> 19
          1 -> 166
          2 -> 53
          3 -> 99
          4 -> 22
          5 -> 172
          6 -> 147
          7 -> 235
          8 -> 212
          9 -> 170
          10 -> 119
          11 -> 243
          12 -> 56
          13 -> 200
          14 -> 57
          15 -> 153
          16 -> 173
          17 -> 38
          18 -> 224
          19 -> 247
          20 -> 246
          21 -> 37
          22 -> 239
          23 -> 17
          24 -> 23
          25 -> 160
          26 -> 126
          27 -> 47
          28 -> 197
          29 -> 125
          30 -> 123
          31 -> 152
          32 -> 169
          33 -> 105
          34 -> 140
          35 -> 215
          36 -> 180
          37 -> 104
          38 -> 75
          39 -> 35
          40 -> 190
          41 -> 155
          42 -> 31
          43 -> 60
          44 -> 143
          45 -> 16
          46 -> 6
          47 -> 117
          48 -> 26
          49 -> 213
          50 -> 29
          51 -> 98
          52 -> 167
          53 -> 41
          54 -> 238
          55 -> 78
          56 -> 33
          57 -> 248
          58 -> 195
          59 -> 242
          60 -> 102
          61 -> 3
          62 -> 164
          63 -> 32
          64 -> 18
          65 -> 1
          66 -> 184
          67 -> 68
          68 -> 100
          69 -> 51
          70 -> 211
          71 -> 161
          72 -> 228
          73 -> 108
          74 -> 171
          75 -> 237
          76 -> 186
          77 -> 236
          78 -> 183
          79 -> 154
          80 -> 168
          81 -> 15
          82 -> 62
          83 -> 74
          84 -> 176
          85 -> 162
          86 -> 70
          87 -> 95
          88 -> 234
          89 -> 185
          90 -> 181
          91 -> 144
          92 -> 219
          93 -> 92
          94 -> 217
          95 -> 245
          96 -> 71
          97 -> 145
          98 -> 11
          99 -> 249
          100 -> 206
          101 -> 24
          102 -> 5
          103 -> 65
          104 -> 218
          105 -> 94
          106 -> 203
          107 -> 63
          108 -> 4
          109 -> 46
          110 -> 20
          111 -> 61
          112 -> 127
          113 -> 55
          114 -> 187
          115 -> 107
          116 -> 253
          117 -> 141
          118 -> 59
          119 -> 36
          120 -> 202
          121 -> 118
          122 -> 148
          123 -> 189
          124 -> 34
          125 -> 131
          126 -> 165
          127 -> 216
          128 -> 83
          129 -> 198
          130 -> 142
          131 -> 240
          132 -> 179
          133 -> 25
          134 -> 7
          135 -> 175
          136 -> 221
          137 -> 112
          138 -> 137
          139 -> 114
          140 -> 251
          141 -> 135
          142 -> 231
          143 -> 14
          144 -> 0
          145 -> 86
          146 -> 116
          147 -> 192
          148 -> 225
          149 -> 84
          150 -> 223
          151 -> 194
          152 -> 109
          153 -> 130
          154 -> 232
          155 -> 205
          156 -> 44
          157 -> 136
          158 -> 103
          159 -> 174
          160 -> 158
          161 -> 81
          162 -> 73
          163 -> 163
          164 -> 48
          165 -> 188
          166 -> 149
          167 -> 139
          168 -> 43
          169 -> 182
          170 -> 208
          171 -> 28
          172 -> 52
          173 -> 69
          174 -> 89
          175 -> 227
          176 -> 40
          177 -> 64
          178 -> 45
          179 -> 80
          180 -> 134
          181 -> 230
          182 -> 229
          183 -> 115
          184 -> 85
          185 -> 49
          186 -> 90
          187 -> 146
          188 -> 120
          189 -> 241
          190 -> 244
          191 -> 93
          192 -> 196
          193 -> 39
          194 -> 9
          195 -> 97
          196 -> 191
          197 -> 82
          198 -> 27
          199 -> 129
          200 -> 209
          201 -> 12
          202 -> 21
          203 -> 151
          204 -> 2
          205 -> 77
          206 -> 193
          207 -> 199
          208 -> 210
          209 -> 58
          210 -> 54
          211 -> 132
          212 -> 226
          213 -> 222
          214 -> 255
          215 -> 214
          216 -> 72
          217 -> 156
          218 -> 124
          219 -> 252
          220 -> 233
          221 -> 113
          222 -> 13
          223 -> 106
          224 -> 250
          225 -> 10
          226 -> 178
          227 -> 110
          228 -> 157
          229 -> 91
          230 -> 30
          231 -> 159
          232 -> 111
          233 -> 76
          234 -> 204
          235 -> 121
          236 -> 254
          237 -> 207
          238 -> 50
          239 -> 101
          240 -> 8
          241 -> 88
          242 -> 128
          243 -> 66
          244 -> 122
          245 -> 87
          246 -> 138
          247 -> 133
          248 -> 42
          249 -> 201
          250 -> 79
          251 -> 96
          252 -> 67
          253 -> 220
          254 -> 150
          else -> 177
        }
        // Two starting masks come from seed xor key: the low byte for even positions and the next
        // byte for odd positions. Each is reduced by the shift and wrapped into 0..255; for
        // example, a byte of 10 with a shift of 19 gives -9, which wraps to 247.
        val mixedSeed = seed xor key
        var evenMask = (mixedSeed and 0xff) - shift
        if (evenMask < 0) {
          evenMask += 256
        }
        var oddMask = ((mixedSeed and 0xffff) ushr 8) - shift
        if (oddMask < 0) {
          oddMask += 256
        }
        // After each character is decoded, its parity's mask is rotated right by three bits within
        // one byte and XORed with the decoded character. For example, a mask of 1 rotates to 32
        // before the mix. Each output therefore depends on all earlier characters of the same
        // parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenMask).toChar()
            evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddMask).toChar()
            oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[j].code) and 0xff
          }
        }
        // The decoded string is cached and interned, so later calls for the same index skip
        // decoding and return the same instance.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
