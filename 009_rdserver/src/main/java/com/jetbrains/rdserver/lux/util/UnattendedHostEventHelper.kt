/*
 * Turns incoming remote Lx input events into AWT events for a host-side window and dispatches them
 * through the IDE event queue. convertAndDispatchLxEvent asks convertLxEvent for the AWT event,
 * resolving window references for window events, then adjusts state for the event kind before
 * dispatching it: the focused window for window events, mouse tracking and the cursor for mouse
 * events, and the text selection for input-method events. Log and error messages come from a fixed
 * table that is unpacked when the object is created and decoded on demand by decryptString, which
 * caches each decoded entry.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")
package com.jetbrains.rdserver.lux.util

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.openapi.wm.impl.FocusManagerImpl
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.platform.impl.toolkit.IdeToolkit
import com.intellij.util.application
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxInputMethodEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxMouseEventBase
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxPopupWindowRef
import com.jetbrains.rd.ide.model.LxWindowEvent
import com.jetbrains.rd.platform.codeWithMe.lux.util.fromLx
import com.jetbrains.rdserver.lux.awt.peer.LuxWindowPeer
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.ui.popup.BackendBeAbstractPopup
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull
import java.awt.AWTEvent
import java.awt.Window
import java.awt.event.MouseEvent
import java.awt.event.WindowEvent
import javax.swing.text.JTextComponent
import sun.awt.AWTAccessor

object UnattendedHostEventHelper {
  // Encoded string table, unpacked from two blobs of length-prefixed chunks
  private val encryptedStrings: Array<String?> = unpackStrings()
  /**
   * Holds one decoded result for each slot of encryptedStrings; a slot stays null until
   * decryptString first decodes it.
   */
  private val decryptedStrings: Array<String?> = arrayOfNulls(14)

  private val logger: Logger = Logger.getInstance(UnattendedHostEventHelper::class.java)

  /**
   * The service is looked up on each call rather than kept in a field.
   */
  private fun getHostService(): LuxHostService = LuxHostService.getInstance()

  /**
   * Returns null without dispatching anything when conversion yields no event; otherwise it
   * returns the event it dispatched. refEvent is passed only to mouse-event conversion.
   */
  fun convertAndDispatchLxEvent(session: ClientAppSession, lxEvent: LxEvent, target: Window, refEvent: MouseEvent? = null): AWTEvent? {
    val event = convertLxEvent(session.clientId, lxEvent, target, refEvent) ?: return null

    // The check keeps the message strings from being decoded and joined when trace logging is off.
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-1522065158, 1522070045, 59075753095719L.toInt()) + lxEvent +
                   decryptString(-1522065155, 1522054774, 59075753095719L.toInt()) + event)
    }
    if (event is WindowEvent) {
      if (FocusManagerImpl.FOCUS_REQUESTS_LOG.isDebugEnabled) {
        FocusManagerImpl.FOCUS_REQUESTS_LOG.debug(decryptString(-1522065153, 1522044324, 59075753095719L.toInt()) + event, null)
      }

      // The focused window on the keyboard focus manager peer is updated here only while this
      // registry flag is off. The update happens before dispatch, so the peer's state already
      // reflects the event when listeners see it.
      if (!Registry.`is`(decryptString(-1522065154, 1522043687, 59075753095719L.toInt()))) {
        when (event.id) {
          WindowEvent.WINDOW_GAINED_FOCUS -> IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(event.window)
          // Losing focus clears the current focused window instead of naming another one.
          WindowEvent.WINDOW_LOST_FOCUS -> IdeToolkit.getInstance().keyboardFocusManagerPeer.setCurrentFocusedWindow(null)
        }
      }
    } else if (event is MouseEvent) {
      // The mouse info peer records every converted mouse event, together with its target window,
      // before the event reaches the queue.
      IdeMouseInfoPeer.INSTANCE.processMouseEvent(event, target)
      if (event.id == MouseEvent.MOUSE_EXITED) {
        // This assumes the target's peer is a LuxWindowPeer; any other peer type makes the cast
        // fail.
        AWTAccessor.getComponentAccessor().getPeer<LuxWindowPeer>(target).updateCursorImmediately()
      }
    } else if (lxEvent is LxInputMethodEvent && lxEvent.selectPreviousCharacter) {
      // The selection is set before dispatch, so the input-method event is processed with the
      // previous character already selected.
      selectPreviousCharacter(event.source)
    }

    // Every converted event reaches this call, whichever branch ran above.
    IdeEventQueue.getInstance().dispatchEvent(event)
    return event
  }

  /**
   * Selects the single character just before the caret. For example, caret offset 5 gives the
   * selection 4..5, while offset 0 selects nothing. Sources that are neither editor components nor
   * text components are ignored.
   */
  private fun selectPreviousCharacter(editorComponent: Any?) {
    if (editorComponent is EditorComponentImpl) {
      val editor: EditorImpl = editorComponent.editor
      val offset = editor.caretModel.offset
      if (offset > 0) {
        editor.selectionModel.setSelection(offset - 1, offset)
      }
    }
    else if (editorComponent is JTextComponent) {
      // The caret dot is its current position in the text, so it works the same way as the
      // editor's caret offset above.
      val offset = editorComponent.caret.dot
      if (offset > 0) {
        editorComponent.select(offset - 1, offset)
      }
    }
  }

  /**
   * Picks the fromLx overload by the event's runtime type. An event type not listed here throws
   * IllegalStateException through error, so it never falls through to a null result.
   */
  private fun convertLxEvent(clientId: ClientId, e: LxEvent, target: Window, refEvent: MouseEvent?): AWTEvent? {
    return when (e) {
      is LxKeyEvent -> e.fromLx(clientId, target)
      is LxMouseEventBase -> e.fromLx(clientId, target, false, refEvent)
      is LxInputMethodEvent -> e.fromLx(clientId, target)
      is LxWindowEvent -> {
        // The lambda turns the event's window reference into a host Window. A null result stands
        // for no window rather than an error.
        e.fromLx(clientId, target) { ref ->
          when (ref) {
            // IDE frame references and non-Lux window references both resolve to the last focused
            // IDE window. A Lux window reference resolves through the host service's adapter for
            // that id, or to null if there is none.
            null -> null
            is LxIdeFrameRef -> IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
            is LxNonLuxWindowRef -> IdeFocusManager.getGlobalInstance().lastFocusedIdeWindow
            is LxLuxWindowRef -> getHostService().getAdapter(ref.id)?.window
            is LxPopupWindowRef -> {
              // Yields null when there is no controller session or when no popup window matches
              // the id. That null is both logged and returned.
              val window = application.getControllerSessionOrNull()?.let { BackendBeAbstractPopup.getPopupWindow(ref.id, it) }
              if (window == null) {
                logger.warn(decryptString(-1570724285, -1570720014, 122890328519831L.toInt()) + ref.id +
                            decryptString(-1570724286, -1570732824, 122890328519831L.toInt()))
              }
              window
            }
            else -> error(decryptString(-1570724283, 1570728366, 122890328519831L.toInt()) + ref)
          }
        }
      }
      else -> error(decryptString(-1726742310, -1726722700, 74619035062797L.toInt()) + e)
    }
  }

  /**
   * The second blob fills the slots that follow the first one, because the count returned by the
   * first call is its start index.
   */
  private fun unpackStrings(): Array<String?> {
    val strings = arrayOfNulls<String>(14)
    val count = unpackBlob("", 7, 68, strings, 0)
    unpackBlob("", 20, 60, strings, count)
    return strings
  }

  // Each chunk is followed by the length of the next one; chunk characters are xor-masked
  private fun unpackBlob(blob: String, firstLength: Int, key: Int, out: Array<String?>, start: Int): Int {
    // For example, with firstLength 7 the chunk is characters 0..6, the character at 7 gives the
    // next chunk's length, and the next chunk starts at 8.
    var count = start
    var length = firstLength
    var pos = 0
    while (true) {
      val chars = blob.substring(pos, pos + length).toCharArray()
      var index = 0
      // The mask index restarts at 0 for each chunk, so identical characters at the same chunk
      // offset get the same mask.
      do {
        chars[index] = (chars[index].code xor (key xor blobMask(index))).toChar()
        index++
      } while (index < chars.size)
      // Interning makes later equal strings share this one instance.
      out[count++] = String(chars).intern()
      pos += length
      // The loop stops once pos reaches the end of the blob. The returned count is the next free
      // slot, not the number of chunks read by this call.
      if (pos >= blob.length) {
        break
      }
      length = blob[pos].code
      pos++
    }
    return count
  }

  /**
   * The mask repeats every seven positions, so position 7 uses the same value as position 0.
   */
  private fun blobMask(position: Int): Int = when (position % 7) {
    0 -> 125
    1 -> 74
    2 -> 16
    3 -> 87
    4 -> 122
    5 -> 55
    else -> 119
  }

  // Decodes an entry of the string table once and caches the result
  private fun decryptString(index: Int, seed: Int, key: Int): String {
    // The slot is taken from the low 16 bits of index xor key xor a constant. The index and key
    // pairs at the call sites need to land in 0..13, because any other slot is out of bounds for
    // both arrays.
    val slot = (index xor key xor 0x12de) and 0xffff
    if (decryptedStrings[slot] == null) {
      val chars = encryptedStrings[slot]!!.toCharArray()
      // The first stored character's low byte is mapped through substitution, and the result is
      // subtracted from both starting keys.
      val shift = substitution(chars[0].code and 0xff)
      val mixed = seed xor key
      // Adding 256 wraps a negative difference back into 0..255. For example, a low byte of 10
      // with a shift of 30 gives -20, which becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // The odd key comes from the second-lowest byte of mixed, while the even key comes from its
      // lowest byte.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within 8 bits (1 becomes 32) and xored with the decoded character, so every decoded
      // character changes the next key of the same parity.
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
      // Once cached, this slot is returned directly on every later call without decoding again.
      decryptedStrings[slot] = String(chars).intern()
    }
    return decryptedStrings[slot]!!
  }

  /**
   * Callers pass only values masked to 0..255. Inputs 0 to 254 have their own entries, and 255
   * falls to the else branch.
   */
  private fun substitution(value: Int): Int = when (value) {
    0 -> 244
    1 -> 10
    2 -> 131
    3 -> 35
    4 -> 192
    5 -> 219
    6 -> 222
    7 -> 72
    8 -> 248
    9 -> 11
    10 -> 202
    11 -> 70
    12 -> 140
    13 -> 27
    14 -> 155
    15 -> 165
    16 -> 52
    17 -> 36
    18 -> 50
    19 -> 148
    20 -> 199
    21 -> 113
    22 -> 0
    23 -> 9
    24 -> 174
    25 -> 117
    26 -> 143
    27 -> 34
    28 -> 55
    29 -> 235
    30 -> 152
    31 -> 241
    32 -> 120
    33 -> 51
    34 -> 24
    35 -> 227
    36 -> 242
    37 -> 249
    38 -> 251
    39 -> 206
    40 -> 168
    41 -> 225
    42 -> 245
    43 -> 41
    44 -> 198
    45 -> 48
    46 -> 87
    47 -> 90
    48 -> 22
    49 -> 96
    50 -> 156
    51 -> 103
    52 -> 67
    53 -> 47
    54 -> 132
    55 -> 172
    56 -> 213
    57 -> 99
    58 -> 37
    59 -> 40
    60 -> 164
    61 -> 221
    62 -> 49
    63 -> 91
    64 -> 197
    65 -> 255
    66 -> 108
    67 -> 81
    68 -> 112
    69 -> 228
    70 -> 238
    71 -> 77
    72 -> 106
    73 -> 54
    74 -> 64
    75 -> 29
    76 -> 171
    77 -> 97
    78 -> 134
    79 -> 105
    80 -> 136
    81 -> 153
    82 -> 194
    83 -> 83
    84 -> 147
    85 -> 232
    86 -> 179
    87 -> 78
    88 -> 30
    89 -> 154
    90 -> 21
    91 -> 200
    92 -> 6
    93 -> 95
    94 -> 236
    95 -> 15
    96 -> 39
    97 -> 167
    98 -> 53
    99 -> 252
    100 -> 20
    101 -> 128
    102 -> 135
    103 -> 233
    104 -> 12
    105 -> 60
    106 -> 250
    107 -> 92
    108 -> 133
    109 -> 17
    110 -> 216
    111 -> 3
    112 -> 177
    113 -> 16
    114 -> 204
    115 -> 118
    116 -> 139
    117 -> 193
    118 -> 74
    119 -> 75
    120 -> 14
    121 -> 137
    122 -> 25
    123 -> 88
    124 -> 159
    125 -> 243
    126 -> 166
    127 -> 66
    128 -> 187
    129 -> 69
    130 -> 116
    131 -> 247
    132 -> 58
    133 -> 114
    134 -> 68
    135 -> 80
    136 -> 173
    137 -> 111
    138 -> 195
    139 -> 208
    140 -> 211
    141 -> 129
    142 -> 185
    143 -> 101
    144 -> 5
    145 -> 121
    146 -> 175
    147 -> 46
    148 -> 119
    149 -> 18
    150 -> 19
    151 -> 110
    152 -> 220
    153 -> 2
    154 -> 31
    155 -> 32
    156 -> 210
    157 -> 1
    158 -> 94
    159 -> 234
    160 -> 253
    161 -> 13
    162 -> 184
    163 -> 144
    164 -> 43
    165 -> 115
    166 -> 246
    167 -> 79
    168 -> 141
    169 -> 149
    170 -> 186
    171 -> 215
    172 -> 4
    173 -> 86
    174 -> 7
    175 -> 63
    176 -> 8
    177 -> 102
    178 -> 212
    179 -> 230
    180 -> 191
    181 -> 170
    182 -> 123
    183 -> 209
    184 -> 151
    185 -> 45
    186 -> 176
    187 -> 181
    188 -> 124
    189 -> 126
    190 -> 98
    191 -> 161
    192 -> 254
    193 -> 214
    194 -> 56
    195 -> 109
    196 -> 150
    197 -> 26
    198 -> 125
    199 -> 62
    200 -> 28
    201 -> 231
    202 -> 146
    203 -> 93
    204 -> 89
    205 -> 190
    206 -> 240
    207 -> 61
    208 -> 33
    209 -> 84
    210 -> 207
    211 -> 122
    212 -> 59
    213 -> 203
    214 -> 237
    215 -> 160
    216 -> 189
    217 -> 201
    218 -> 73
    219 -> 205
    220 -> 100
    221 -> 169
    222 -> 57
    223 -> 229
    224 -> 44
    225 -> 217
    226 -> 223
    227 -> 188
    228 -> 104
    229 -> 85
    230 -> 224
    231 -> 239
    232 -> 82
    233 -> 163
    234 -> 196
    235 -> 180
    236 -> 183
    237 -> 226
    238 -> 38
    239 -> 218
    240 -> 23
    241 -> 130
    242 -> 182
    243 -> 42
    244 -> 65
    245 -> 145
    246 -> 71
    247 -> 127
    248 -> 162
    249 -> 107
    250 -> 142
    251 -> 158
    252 -> 138
    253 -> 157
    254 -> 76
    else -> 178
  }
}
