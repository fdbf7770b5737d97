/*
 * Wraps a remote managed cache as a local ManagedCache of byte-array keys and values. When
 * constructed it builds a CacheId from the given name, a suffix decoded from a packed string
 * table, and the project's id. It then starts an asynchronous job that creates the cache remotely
 * and yields its existing entries. entries() awaits that job's result. put, get and remove first
 * wait for the job to finish and then forward each call to the RemoteManagedCacheApi instance for
 * the same id.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

/**
 * Construction starts remote work at once, so coroutineScope must be active; serDeVersion is
 * passed through unchanged in the build parameters.
 */
class RemoteCache(cacheName: String, serDeVersion: Int, coroutineScope: CoroutineScope, project: Project): ManagedCache<ByteArray, ByteArray> {
    companion object {
        /**
         * Assigned exactly once, at the end of the companion's init block, and read only by
         * decodeString; slot i here corresponds to slot i of decodedStrings.
         */
        private val encodedStrings: Array<String?>
        /**
         * Per-slot memo of decoded results, with six slots to match the six-element array built in
         * init; a null slot means that entry has not been decoded yet.
         */
        private val decodedStrings = arrayOfNulls<String>(6)
        /**
         * Cycles through seven fixed values by i mod 7, so chunk offsets 0, 7, 14 and so on share
         * a value.
         */
        private inline fun keyAt(i: Int) = when(i % 7) {
            0 -> 84
            1 -> 95
            2 -> 59
            3 -> 114
            4 -> 15
            5 -> 123
            else -> 121
        }
        // Lazily decodes an entry of the string table; the table slot and the xor keys are derived from the arguments.
        private fun decodeString(indexPart: Int, keyPart: Int, mask: Int): String {
            // Infix operators share one precedence and group left to right, so this is ((indexPart
            // xor mask) xor 0x1E45) and 0xFFFF; the result must fall in 0..5 or the array access
            // throws.
            val index = indexPart xor mask xor 0x1E45 and 0xFFFF
            // Decoding happens only on the first request for a slot; later calls skip straight to
            // the cached value.
            if (decodedStrings[index] == null) {
                val cs = encodedStrings[index]!!.toCharArray()
                // The low byte of the entry's first stored character selects an offset from this
                // table, which is used to shift both starting keys below; the byte value 255 falls
                // through to else.
                val tableValue = when (cs[0].toInt() and 0xFF) {
                    0 -> 48
                    1 -> 252
                    2 -> 149
                    3 -> 170
                    4 -> 178
                    5 -> 174
                    6 -> 248
                    7 -> 91
                    8 -> 172
                    9 -> 89
                    10 -> 36
                    11 -> 222
                    12 -> 105
                    13 -> 123
                    14 -> 121
                    15 -> 24
                    16 -> 242
                    17 -> 205
                    18 -> 162
                    19 -> 190
                    20 -> 157
                    21 -> 103
                    22 -> 209
                    23 -> 233
                    24 -> 50
                    25 -> 87
                    26 -> 67
                    27 -> 35
                    28 -> 96
                    29 -> 54
                    30 -> 111
                    31 -> 169
                    32 -> 19
                    33 -> 100
                    34 -> 232
                    35 -> 99
                    36 -> 114
                    37 -> 63
                    38 -> 236
                    39 -> 226
                    40 -> 66
                    41 -> 223
                    42 -> 73
                    43 -> 171
                    44 -> 243
                    45 -> 17
                    46 -> 245
                    47 -> 82
                    48 -> 15
                    49 -> 5
                    50 -> 173
                    51 -> 0
                    52 -> 90
                    53 -> 229
                    54 -> 196
                    55 -> 41
                    56 -> 194
                    57 -> 198
                    58 -> 139
                    59 -> 72
                    60 -> 46
                    61 -> 168
                    62 -> 217
                    63 -> 65
                    64 -> 144
                    65 -> 92
                    66 -> 10
                    67 -> 1
                    68 -> 118
                    69 -> 79
                    70 -> 137
                    71 -> 107
                    72 -> 225
                    73 -> 98
                    74 -> 183
                    75 -> 131
                    76 -> 23
                    77 -> 241
                    78 -> 164
                    79 -> 238
                    80 -> 155
                    81 -> 12
                    82 -> 163
                    83 -> 39
                    84 -> 110
                    85 -> 253
                    86 -> 130
                    87 -> 182
                    88 -> 42
                    89 -> 220
                    90 -> 200
                    91 -> 93
                    92 -> 13
                    93 -> 101
                    94 -> 94
                    95 -> 7
                    96 -> 230
                    97 -> 134
                    98 -> 133
                    99 -> 244
                    100 -> 97
                    101 -> 122
                    102 -> 75
                    103 -> 184
                    104 -> 239
                    105 -> 146
                    106 -> 231
                    107 -> 228
                    108 -> 142
                    109 -> 202
                    110 -> 129
                    111 -> 212
                    112 -> 227
                    113 -> 176
                    114 -> 32
                    115 -> 148
                    116 -> 25
                    117 -> 138
                    118 -> 237
                    119 -> 221
                    120 -> 102
                    121 -> 71
                    122 -> 193
                    123 -> 235
                    124 -> 68
                    125 -> 120
                    126 -> 30
                    127 -> 112
                    128 -> 136
                    129 -> 255
                    130 -> 161
                    131 -> 135
                    132 -> 204
                    133 -> 195
                    134 -> 140
                    135 -> 179
                    136 -> 55
                    137 -> 77
                    138 -> 117
                    139 -> 158
                    140 -> 180
                    141 -> 28
                    142 -> 29
                    143 -> 160
                    144 -> 3
                    145 -> 9
                    146 -> 175
                    147 -> 76
                    148 -> 27
                    149 -> 104
                    150 -> 52
                    151 -> 208
                    152 -> 181
                    153 -> 109
                    154 -> 4
                    155 -> 119
                    156 -> 218
                    157 -> 11
                    158 -> 141
                    159 -> 64
                    160 -> 88
                    161 -> 26
                    162 -> 186
                    163 -> 251
                    164 -> 20
                    165 -> 47
                    166 -> 250
                    167 -> 74
                    168 -> 31
                    169 -> 152
                    170 -> 56
                    171 -> 116
                    172 -> 210
                    173 -> 201
                    174 -> 62
                    175 -> 78
                    176 -> 40
                    177 -> 49
                    178 -> 224
                    179 -> 150
                    180 -> 189
                    181 -> 156
                    182 -> 53
                    183 -> 127
                    184 -> 14
                    185 -> 81
                    186 -> 249
                    187 -> 43
                    188 -> 197
                    189 -> 203
                    190 -> 216
                    191 -> 211
                    192 -> 151
                    193 -> 59
                    194 -> 21
                    195 -> 219
                    196 -> 153
                    197 -> 108
                    198 -> 166
                    199 -> 84
                    200 -> 192
                    201 -> 38
                    202 -> 207
                    203 -> 177
                    204 -> 126
                    205 -> 61
                    206 -> 33
                    207 -> 83
                    208 -> 44
                    209 -> 86
                    210 -> 58
                    211 -> 188
                    212 -> 69
                    213 -> 215
                    214 -> 45
                    215 -> 60
                    216 -> 145
                    217 -> 234
                    218 -> 22
                    219 -> 246
                    220 -> 51
                    221 -> 80
                    222 -> 187
                    223 -> 125
                    224 -> 247
                    225 -> 95
                    226 -> 18
                    227 -> 240
                    228 -> 185
                    229 -> 154
                    230 -> 254
                    231 -> 167
                    232 -> 85
                    233 -> 34
                    234 -> 37
                    235 -> 165
                    236 -> 128
                    237 -> 2
                    238 -> 57
                    239 -> 132
                    240 -> 143
                    241 -> 106
                    242 -> 213
                    243 -> 206
                    244 -> 113
                    245 -> 214
                    246 -> 6
                    247 -> 191
                    248 -> 16
                    249 -> 159
                    250 -> 115
                    251 -> 8
                    252 -> 199
                    253 -> 147
                    254 -> 124
                    else -> 70
                }
                val offset = tableValue
                // The low byte of this seed starts the key chain for even positions, and bits 8 to
                // 15 start the chain for odd positions.
                val keySeed = keyPart xor mask
                val lowByte = keySeed and 0xFF
                // Subtracting the offset and adding 256 on underflow keeps the key in 0..255; for
                // example, a low byte of 10 with an offset of 30 gives -20, which becomes 236.
                var evenKey = lowByte - offset
                if (evenKey < 0) {
                    evenKey = evenKey.toInt() + 256
                }
                // Groups as (keySeed and 0xFFFF) ushr 8, which isolates bits 8 to 15.
                val highByte = keySeed and 0xFFFF ushr 8
                var oddKey = highByte - offset
                if (oddKey < 0) {
                    oddKey = oddKey.toInt() + 256
                }
                // Even and odd positions run two independent key chains, so each character depends
                // only on earlier characters of the same parity.
                for (position in cs.indices) {
                    val c = cs[position]
                    if (position % 2 == 0) {
                        cs[position] = (c.toInt() xor evenKey).toChar()
                        // The shift pair taken together is an 8-bit left rotation by five once the
                        // mask is applied; for a key of 0x81, shl 5 gives 0x1020 and ushr 3 gives
                        // 0x10, and after the xor and the 0xFF mask only the low byte 0x30
                        // remains.
                        val rotLeft = evenKey shl 5
                        val rotRight = evenKey ushr 3
                        // The next key is built from the character just produced, not the stored
                        // one, so it is the character xor the rotated previous key; a character
                        // 0x41 with key 0x81 gives 0x41 xor 0x30 = 0x71.
                        evenKey = cs[position].toInt()
                        evenKey = evenKey xor (rotLeft or rotRight) and 0xFF
                    } else {
                        cs[position] = (c.toInt() xor oddKey).toChar()
                        val rotLeft = oddKey shl 5
                        val rotRight = oddKey ushr 3
                        oddKey = cs[position].toInt()
                        oddKey = oddKey xor (rotLeft or rotRight) and 0xFF
                    }
                }
                // The interned result is stored, so repeated lookups of a slot return the same
                // String instance.
                decodedStrings[index] = String(cs).intern()
            }
            // Non-null here because the slot was either already filled or filled just above.
            return decodedStrings[index]!!
        }
        // Splits two length-prefixed blobs into chunks and unmasks each chunk into the string table.
        init {
            // Holds one entry per chunk; more than six chunks across both blobs would overflow
            // this array.
            val strings = arrayOfNulls<String>(6)
            var count = 0
            var blob = ""
            // The first chunk's length and key are fixed here; every later length comes from the
            // character that follows the previous chunk.
            var chunkLength = 9
            var key = 5
            var position = -1
            var secondBlob = false
            while (true) {
                // Position starts at -1, so this pre-increment lands on 0 for the first chunk and
                // steps past the length character for each later one.
                position++
                val chars = blob.substring(position, position + chunkLength).toCharArray()
                // Each character is xored with the blob key combined with keyAt at its offset
                // inside the chunk, so the mask restarts at every chunk.
                for (j in chars.indices) chars[j] = (chars[j].code xor (key xor keyAt(j))).toChar()
                strings[count++] = String(chars).intern()
                position += chunkLength
                // A character left after the chunk is read as the length of the next chunk, which
                // is why the loop continues without switching blobs.
                if (position < blob.length) {
                    chunkLength = blob[position].code
                    continue
                }
                // Reached only when the current blob is used up; after the second blob the table
                // is complete.
                if (secondBlob) break
                blob = ""
                // The second blob gets its own first chunk length and key, and count carries over,
                // so its entries follow the first blob's in the table.
                chunkLength = 47
                key = 105
                position = -1
                secondBlob = true
            }
            encodedStrings = strings
        }
    }

    /**
     * The id joins the caller's name with a decoded suffix and the project id, so caches with the
     * same name in different projects get distinct ids.
     */
    private val cacheId = CacheId(cacheName + decodeString(2120581530 + 19637, 2120581530 + 662, 2120601609), project.projectId())
    /**
     * async starts eagerly with the default start mode, so the remote cache is requested during
     * construction and not at first use.
     */
    private val remoteContentDeferred = coroutineScope.async {
        RemoteManagedCacheApi.getInstance().createCacheAndProvideEntries(cacheId, RemoteManagedCacheBuildParams(serDeVersion))
    }
    /**
     * await returns the entry flow from creation, or rethrows if the creation job failed.
     */
    override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> = remoteContentDeferred.await()

    /**
     * join suspends until creation has finished but, unlike await, does not rethrow a failure of
     * the creation job.
     */
    private suspend fun ensureReadyForWork() = remoteContentDeferred.join()

    override suspend fun put(key: ByteArray, value: ByteArray) {
        // Waiting first means no write is sent before the remote cache has been created.
        ensureReadyForWork()
        RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
    }

    override suspend fun get(key: ByteArray): ByteArray? {
        ensureReadyForWork()
        // The nullable result is passed back exactly as the remote API returns it for this id and
        // key.
        return RemoteManagedCacheApi.getInstance().get(cacheId, key)
    }

    override suspend fun remove(key: ByteArray) {
        ensureReadyForWork()
        // Removal is sent as a put with a null value for the key.
        RemoteManagedCacheApi.getInstance().put(cacheId, key, null)
    }
}
