/*
 * Holds the reactive UI state of the Port Forwarding tab: flags for saving, selection, remote
 * mode, unsaved changes and input errors, plus one observable list per port kind. Callers add and
 * remove ports through methods that route each item by its runtime type to the reverse, direct or
 * exposed list. Every change to those three lists rebuilds allForwardedPorts as their
 * concatenation in that fixed order. removeForwardedPortAt uses the same order to map a flat index
 * back to one list. A private companion keeps encoded strings, used in an exception message, and
 * decodes each one when it is first needed.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

/**
 * Describes everything related to the current local state of the currently opened Port Forwarding tab.
 */
data class PortForwardingTabState(
  var isSaving: Boolean = false,
  val hasPorts: Property<Boolean> = Property(false),
  val selectedPort: Property<ForwardedPortUiData?> = Property(null),
  val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
  val isRemote: Property<Boolean> = Property(false),
  val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
  var hasNoInputErrors: Property<Boolean> = Property(true),
) {

  // NB: add new forward port lists if needed
  val allListsForForwardedPorts: List<ViewableList<ForwardedPortUiData>> = listOf(
    reverseForwardPorts,
    directForwardPorts,
    exposedPorts,
  )
  /**
   * Kotlin runs property initializers and init blocks in declaration order, so this block sees
   * allListsForForwardedPorts already filled; placed above that property, it would find the
   * property unset. Lifetime.Eternal never ends, so the handlers stay for the object's whole life.
   * allForwardedPorts is not among the watched lists, so rebuilding it does not fire these
   * handlers again.
   */
  init {
    allListsForForwardedPorts.forEach {
      it.advise(Lifetime.Eternal) {
        updateAllForwardedPortsList()
      }
    }
  }

  /**
   * Returns the removed [ForwardedPortUiData] or `null` if there were no such port.
   */
  fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
    // Treats index as a position in the concatenation reverse, direct, exposed, the same order as
    // allForwardedPorts. With sizes 2, 3 and 1, index 4 passes the first list (4 becomes 2) and
    // removes the third direct port; index 6 runs past all lists.
    var indexToRemove = index
    for (forwardedPortsList in allListsForForwardedPorts) {
      if (indexToRemove < forwardedPortsList.size) {
        // Port is in this list!
        return forwardedPortsList.removeAt(indexToRemove)
      }
      indexToRemove -= forwardedPortsList.size
    }
    // Reached for any index equal to or beyond the total count of ports.
    return null
  }

  /**
   * Routes by runtime type, and any other subtype of ForwardedPortUiData makes
   * findTargetForwardedPortsList throw; the change to the target list then triggers a rebuild of
   * allForwardedPorts.
   */
  fun addForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).add(portData)
  }

  /**
   * Adds items one by one, so the combined list is rebuilt after each item, and an exception
   * partway leaves the earlier items added.
   */
  fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
    for (portData in portsData) {
      addForwardedPort(portData)
    }
  }

  /**
   * Looks only in the list that matches the item's type; an item absent there leaves everything
   * unchanged, and the Boolean result of remove is dropped.
   */
  fun removeForwardedPort(portData: ForwardedPortUiData) {
    findTargetForwardedPortsList(portData).remove(portData)
  }

  /**
   * The else branch's message is a decoded string followed by the simple class name of the
   * unexpected item.
   */
  private fun findTargetForwardedPortsList(
    portUiData: ForwardedPortUiData,
  ): ViewableList<ForwardedPortUiData> = when (portUiData) {
    // NB: add forwardedPorts list for new forward port type if needed
    is ForwardedReversePortUiData -> reverseForwardPorts
    is ForwardedExposedPortUiData -> exposedPorts
    is ForwardedDirectPortUiData -> directForwardPorts
    else -> throw IllegalStateException(
      decodeString(606460890 + 12099, 606460890 + 25522, 66189134506366L.toInt()) + portUiData.javaClass.simpleName
    )
  }

  /**
   * Clears and refills instead of patching, so the order is reverse, direct, exposed whichever
   * list changed; observers of allForwardedPorts see a clear followed by additions.
   */
  private fun updateAllForwardedPortsList() {
    allForwardedPorts.clear()
    allForwardedPorts.addAll(reverseForwardPorts)
    allForwardedPorts.addAll(directForwardPorts)
    allForwardedPorts.addAll(exposedPorts)
  }

  // Strings are kept packed and XOR-encoded; each one is decoded on first use and cached.
  private companion object {
    /**
     * Raw entries, filled once in the companion init and indexed by slot.
     */
    private val encodedStrings: Array<String?>
    /**
     * Cache that runs parallel to encodedStrings; a slot stays null until decodeString first runs
     * for it.
     */
    private val decodedStrings: Array<String?>

    init {
      // Both arrays have 34 slots, so any slot computed in decodeString must fall in 0..33. The
      // second unpackStrings call starts at the count returned by the first, so the two segments
      // fill consecutive slots.
      val strings = arrayOfNulls<String>(34)
      val count = unpackStrings("", 8, 55, strings, 0)
      unpackStrings("", 19, 54, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(34)
    }

    // Splits a length-prefixed packed segment into its strings, stores them from [start] on and returns the next free slot.
    private fun unpackStrings(packed: String, firstLength: Int, seed: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        // Each piece is length chars long and starts at offset.
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (i in chars.indices) {
          // The mask repeats every seven characters, counted by position within the piece, and is
          // combined with seed before the XOR.
          val mask = when (i % 7) {
            0 -> 118
            1 -> 81
            2 -> 14
            3 -> 14
            4 -> 124
            5 -> 24
            else -> 124
          }
          chars[i] = (chars[i].code xor (seed xor mask)).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        // After the first piece, each length is read from the single char just before its piece,
        // and that char is then skipped.
        if (offset >= packed.length) return count
        length = packed[offset].code
        offset++
      }
    }

    private fun decodeString(slotKey: Int, seed: Int, key: Int): String {
      // Combines the three arguments and a fixed constant by XOR, and keeps the low 16 bits as the
      // array index.
      val slot = (slotKey xor key xor 0xffffa26e.toInt()) and 0xffff
      // Returns the cached result on later calls, so the decoding below is skipped once a slot is
      // filled.
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the first encoded char picks a shift from this table; the byte can only be
      // 0..255, so else covers just 255.
      val shift = when (chars[0].code and 0xff) {
        0 -> 235
        1 -> 197
        2 -> 190
        3 -> 152
        4 -> 161
        5 -> 213
        6 -> 169
        7 -> 147
        8 -> 212
        9 -> 34
        10 -> 98
        11 -> 163
        12 -> 109
        13 -> 50
        14 -> 183
        15 -> 165
        16 -> 72
        17 -> 195
        18 -> 83
        19 -> 171
        20 -> 229
        21 -> 168
        22 -> 202
        23 -> 170
        24 -> 248
        25 -> 120
        26 -> 80
        27 -> 91
        28 -> 143
        29 -> 181
        30 -> 112
        31 -> 209
        32 -> 44
        33 -> 4
        34 -> 46
        35 -> 17
        36 -> 106
        37 -> 76
        38 -> 31
        39 -> 38
        40 -> 201
        41 -> 127
        42 -> 40
        43 -> 130
        44 -> 66
        45 -> 105
        46 -> 253
        47 -> 251
        48 -> 177
        49 -> 87
        50 -> 179
        51 -> 36
        52 -> 88
        53 -> 134
        54 -> 189
        55 -> 250
        56 -> 241
        57 -> 196
        58 -> 200
        59 -> 73
        60 -> 224
        61 -> 178
        62 -> 234
        63 -> 225
        64 -> 142
        65 -> 118
        66 -> 92
        67 -> 52
        68 -> 128
        69 -> 104
        70 -> 24
        71 -> 124
        72 -> 75
        73 -> 239
        74 -> 232
        75 -> 28
        76 -> 214
        77 -> 254
        78 -> 113
        79 -> 164
        80 -> 150
        81 -> 13
        82 -> 3
        83 -> 53
        84 -> 157
        85 -> 108
        86 -> 121
        87 -> 68
        88 -> 208
        89 -> 67
        90 -> 101
        91 -> 141
        92 -> 203
        93 -> 210
        94 -> 43
        95 -> 211
        96 -> 63
        97 -> 62
        98 -> 110
        99 -> 156
        100 -> 219
        101 -> 244
        102 -> 11
        103 -> 2
        104 -> 8
        105 -> 191
        106 -> 39
        107 -> 172
        108 -> 217
        109 -> 85
        110 -> 249
        111 -> 115
        112 -> 16
        113 -> 218
        114 -> 57
        115 -> 93
        116 -> 74
        117 -> 240
        118 -> 122
        119 -> 102
        120 -> 155
        121 -> 56
        122 -> 184
        123 -> 95
        124 -> 37
        125 -> 173
        126 -> 103
        127 -> 129
        128 -> 41
        129 -> 255
        130 -> 65
        131 -> 206
        132 -> 160
        133 -> 176
        134 -> 199
        135 -> 137
        136 -> 6
        137 -> 138
        138 -> 148
        139 -> 136
        140 -> 61
        141 -> 227
        142 -> 64
        143 -> 30
        144 -> 194
        145 -> 94
        146 -> 233
        147 -> 220
        148 -> 19
        149 -> 15
        150 -> 187
        151 -> 89
        152 -> 198
        153 -> 20
        154 -> 71
        155 -> 193
        156 -> 221
        157 -> 192
        158 -> 154
        159 -> 222
        160 -> 77
        161 -> 22
        162 -> 139
        163 -> 167
        164 -> 10
        165 -> 247
        166 -> 117
        167 -> 215
        168 -> 140
        169 -> 70
        170 -> 144
        171 -> 133
        172 -> 216
        173 -> 78
        174 -> 25
        175 -> 226
        176 -> 86
        177 -> 55
        178 -> 96
        179 -> 97
        180 -> 158
        181 -> 119
        182 -> 21
        183 -> 42
        184 -> 245
        185 -> 45
        186 -> 174
        187 -> 230
        188 -> 236
        189 -> 132
        190 -> 126
        191 -> 114
        192 -> 69
        193 -> 180
        194 -> 12
        195 -> 82
        196 -> 58
        197 -> 246
        198 -> 51
        199 -> 32
        200 -> 49
        201 -> 18
        202 -> 166
        203 -> 47
        204 -> 252
        205 -> 79
        206 -> 111
        207 -> 186
        208 -> 151
        209 -> 162
        210 -> 231
        211 -> 29
        212 -> 238
        213 -> 1
        214 -> 123
        215 -> 100
        216 -> 135
        217 -> 27
        218 -> 204
        219 -> 5
        220 -> 207
        221 -> 153
        222 -> 175
        223 -> 23
        224 -> 125
        225 -> 188
        226 -> 9
        227 -> 223
        228 -> 54
        229 -> 0
        230 -> 60
        231 -> 99
        232 -> 182
        233 -> 7
        234 -> 242
        235 -> 243
        236 -> 228
        237 -> 81
        238 -> 84
        239 -> 14
        240 -> 131
        241 -> 185
        242 -> 159
        243 -> 237
        244 -> 146
        245 -> 26
        246 -> 35
        247 -> 59
        248 -> 145
        249 -> 48
        250 -> 149
        251 -> 205
        252 -> 116
        253 -> 90
        254 -> 107
        else -> 33
      }
      val mixed = seed xor key
      // Two 8-bit starting keys come from the low byte and the second byte of seed xor key; each
      // is lowered by shift and wrapped into 0..255. For a byte of 10 and a shift of 30, 10 - 30 =
      // -20 becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // After each char the key is rotated right by three bits within a byte and mixed with
          // the decoded char, so each char depends on all earlier chars of the same parity; a key
          // of 1, for example, rotates to 32.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        } else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      // Interning lets repeated results share one instance, and the result is stored in the cache
      // before it is returned.
      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
