/*
 * Drives a thin client's connection to its host. observeConnectionInfo collects a StateFlow of
 * connection settings; for each collected value, runConnectionScope ends the previous transport
 * lifetime and calls connect with the newest settings. connect builds a transport from the host's
 * endpoints, opens a session, hands the transport to the connector and suspends until the
 * connector is no longer in ConnectingState. onWireStateChanged reacts to wire states: it logs
 * each one, turns a failure into an exception, records statistics for message and closed states,
 * and signals stateChangeEvents. Log text comes from a string table in the companion that is
 * unpacked once and decoded lazily, one entry at a time.
 */
package com.jetbrains.thinclient.session

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.split.connection.t.t.h.TransportBuilder
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import com.jetbrains.rd.util.threading.coroutines.nextValue
import com.jetbrains.thinclient.link.remDevLinkFlowType
import com.jetbrains.thinclient.session.errors.ConnectionStateError
import com.jetbrains.thinclient.session.errors.ConnectionException
import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * Establishes the client's connection and reacts to changes of its wire state.
 */
internal class ConnectionSupervisor(val context: ClientHost) {

    companion object {

        /**
         * Holds the raw entries produced by the init block. In the shown code they are only read,
         * by decryptString, which decodes them on demand.
         */
        private val encryptedStrings: Array<String?>
        /**
         * Cache parallel to encryptedStrings and of the same size. An entry stays null until
         * decryptString first decodes that index; after that the stored string is returned
         * directly.
         */
        private val decryptedStrings: Array<String?>

        // Unpacks the class's string table.
        init {
            // Up to 19 entries are collected, and count is the next free slot. The blobs together
            // must yield no more than 19 chunks, or the store throws
            // ArrayIndexOutOfBoundsException.
            val decoded = arrayOfNulls<String>(19)
            var count = 0
            var blob = ""
            var blobLength = blob.length
            // chunkLength gives the size of the first chunk. After that, each chunk's length is
            // read from the character just before it. For this reason position starts at -1 and is
            // advanced once before each substring.
            var chunkLength = 10
            var position = -1
            // seed is combined with the per-position mix value below. The second blob switches to
            // its own seed and its own first chunk length.
            var seed = 67
            var lastBlob = false
            while (true) {
                position++
                val chars = blob.substring(position, position + chunkLength).toCharArray()
                var i = 0
                do {
                    // The mix value cycles with period 7 over a character's position within its
                    // chunk. It restarts at 0 for every chunk because i is reset.
                    val mix = when (i % 7) {
                        0 -> 6
                        1 -> 102
                        2 -> 24
                        3 -> 103
                        4 -> 86
                        5 -> 106
                        else -> 109
                    }
                    // Each character is XORed with seed xor mix; applying the same step again
                    // would restore the input. For example, seed 67 and mix 6 give a key of 69 for
                    // the first character of every chunk in the first blob.
                    chars[i] = (chars[i].code xor (seed xor mix)).toChar()
                    i++
                } while (i < chars.size)
                // Interning lets equal strings share one instance.
                decoded[count++] = String(chars).intern()
                // position now points at the length character of the next chunk, if there is one.
                position += chunkLength
                if (position < blobLength) {
                    chunkLength = blob[position].code
                    continue
                }
                // When the first blob runs out, the state is reloaded for the second one. lastBlob
                // makes the loop stop once the second blob is used up, instead of reloading it
                // again.
                if (lastBlob) {
                    break
                }
                blob = ""
                blobLength = blob.length
                chunkLength = 5
                position = -1
                seed = 86
                lastBlob = true
            }
            encryptedStrings = decoded
            decryptedStrings = arrayOfNulls(19)
        }

        /**
         * Shared by every instance, so all messages written by logInfo and connect go to one
         * category.
         */
        internal val logger = logger<Companion>()

        // Decodes one entry of the string table and caches the result.
        private fun decryptString(code: Int, mask: Int, key: Int): String {
            // The index is recovered by XORing the call-site code with the key and a fixed
            // constant, then keeping the low 16 bits. Any result outside the table's 19 slots
            // makes the array access throw.
            val index = (code xor key xor 0xfffff61c.toInt()) and 0xffff
            // Only the first request for an index decodes; later requests return the cached
            // string.
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The low byte of the entry's first character selects a shift from a 256-way
                // table. That character is then decoded together with the rest.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 91
                    1 -> 2
                    2 -> 10
                    3 -> 187
                    4 -> 233
                    5 -> 109
                    6 -> 5
                    7 -> 83
                    8 -> 137
                    9 -> 9
                    10 -> 16
                    11 -> 61
                    12 -> 130
                    13 -> 208
                    14 -> 106
                    15 -> 210
                    16 -> 25
                    17 -> 72
                    18 -> 88
                    19 -> 43
                    20 -> 198
                    21 -> 128
                    22 -> 129
                    23 -> 145
                    24 -> 85
                    25 -> 249
                    26 -> 66
                    27 -> 40
                    28 -> 60
                    29 -> 194
                    30 -> 144
                    31 -> 33
                    32 -> 161
                    33 -> 104
                    34 -> 141
                    35 -> 73
                    36 -> 238
                    37 -> 219
                    38 -> 35
                    39 -> 114
                    40 -> 112
                    41 -> 180
                    42 -> 22
                    43 -> 11
                    44 -> 54
                    45 -> 119
                    46 -> 135
                    47 -> 41
                    48 -> 240
                    49 -> 120
                    50 -> 190
                    51 -> 155
                    52 -> 57
                    53 -> 101
                    54 -> 92
                    55 -> 246
                    56 -> 213
                    57 -> 227
                    58 -> 235
                    59 -> 131
                    60 -> 107
                    61 -> 93
                    62 -> 230
                    63 -> 138
                    64 -> 56
                    65 -> 42
                    66 -> 102
                    67 -> 186
                    68 -> 74
                    69 -> 226
                    70 -> 232
                    71 -> 188
                    72 -> 37
                    73 -> 68
                    74 -> 202
                    75 -> 103
                    76 -> 185
                    77 -> 31
                    78 -> 108
                    79 -> 18
                    80 -> 167
                    81 -> 201
                    82 -> 44
                    83 -> 215
                    84 -> 191
                    85 -> 50
                    86 -> 95
                    87 -> 27
                    88 -> 28
                    89 -> 218
                    90 -> 154
                    91 -> 214
                    92 -> 24
                    93 -> 164
                    94 -> 207
                    95 -> 178
                    96 -> 221
                    97 -> 15
                    98 -> 59
                    99 -> 58
                    100 -> 67
                    101 -> 70
                    102 -> 30
                    103 -> 254
                    104 -> 121
                    105 -> 148
                    106 -> 13
                    107 -> 212
                    108 -> 184
                    109 -> 81
                    110 -> 157
                    111 -> 228
                    112 -> 224
                    113 -> 136
                    114 -> 113
                    115 -> 23
                    116 -> 244
                    117 -> 234
                    118 -> 236
                    119 -> 199
                    120 -> 252
                    121 -> 96
                    122 -> 250
                    123 -> 181
                    124 -> 163
                    125 -> 1
                    126 -> 69
                    127 -> 118
                    128 -> 166
                    129 -> 3
                    130 -> 124
                    131 -> 4
                    132 -> 46
                    133 -> 17
                    134 -> 77
                    135 -> 117
                    136 -> 38
                    137 -> 229
                    138 -> 29
                    139 -> 7
                    140 -> 132
                    141 -> 36
                    142 -> 45
                    143 -> 97
                    144 -> 149
                    145 -> 143
                    146 -> 239
                    147 -> 220
                    148 -> 32
                    149 -> 0
                    150 -> 225
                    151 -> 183
                    152 -> 26
                    153 -> 125
                    154 -> 173
                    155 -> 116
                    156 -> 195
                    157 -> 111
                    158 -> 75
                    159 -> 89
                    160 -> 179
                    161 -> 175
                    162 -> 211
                    163 -> 204
                    164 -> 251
                    165 -> 162
                    166 -> 153
                    167 -> 223
                    168 -> 189
                    169 -> 78
                    170 -> 241
                    171 -> 253
                    172 -> 150
                    173 -> 216
                    174 -> 34
                    175 -> 158
                    176 -> 49
                    177 -> 205
                    178 -> 203
                    179 -> 245
                    180 -> 63
                    181 -> 99
                    182 -> 51
                    183 -> 242
                    184 -> 87
                    185 -> 110
                    186 -> 142
                    187 -> 146
                    188 -> 156
                    189 -> 21
                    190 -> 196
                    191 -> 255
                    192 -> 76
                    193 -> 8
                    194 -> 172
                    195 -> 248
                    196 -> 53
                    197 -> 80
                    198 -> 123
                    199 -> 200
                    200 -> 177
                    201 -> 20
                    202 -> 12
                    203 -> 6
                    204 -> 151
                    205 -> 47
                    206 -> 169
                    207 -> 52
                    208 -> 64
                    209 -> 122
                    210 -> 174
                    211 -> 222
                    212 -> 247
                    213 -> 55
                    214 -> 65
                    215 -> 115
                    216 -> 139
                    217 -> 140
                    218 -> 170
                    219 -> 62
                    220 -> 126
                    221 -> 206
                    222 -> 160
                    223 -> 217
                    224 -> 165
                    225 -> 39
                    226 -> 193
                    227 -> 182
                    228 -> 237
                    229 -> 90
                    230 -> 209
                    231 -> 152
                    232 -> 84
                    233 -> 192
                    234 -> 14
                    235 -> 71
                    236 -> 94
                    237 -> 133
                    238 -> 147
                    239 -> 48
                    240 -> 82
                    241 -> 86
                    242 -> 127
                    243 -> 159
                    244 -> 176
                    245 -> 100
                    246 -> 134
                    247 -> 168
                    248 -> 98
                    249 -> 197
                    250 -> 79
                    251 -> 171
                    252 -> 19
                    253 -> 231
                    254 -> 243
                    else -> 105
                }
                // mask and key together seed two byte-sized running keys: evenKey from the low
                // byte and oddKey from the second byte. Each is reduced by shift.
                val mixed = mask xor key
                var evenKey = (mixed and 0xff) - shift
                // The subtraction can go negative, and adding 256 wraps it back into 0..255. For
                // example, a low byte of 10 with a shift of 30 gives -20, which becomes 236.
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keys, so each of the two streams advances
                // independently.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // After each character, the key is rotated right by 3 within a byte and
                        // XORed with the decoded character. Every output therefore depends on all
                        // earlier ones in its stream. For example, key 0x01 rotates to 0x20. The
                        // mask 0xff drops the bits that shl 5 pushes past the byte.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Stored so that later calls skip decoding.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }

    /**
     * Each call to next() ends the previous lifetime and opens a new child of context.lifetime, so
     * ending context.lifetime ends every transport lifetime. The same instance is stored as
     * GuestConnectionManager's transportLifetimes.
     */
    internal val transportLifetimes = SequentialLifetimes(context.lifetime).also { com.intellij.platform.split.connection.v.GuestConnectionManager.getInstance().transportLifetimes = it }
    private val connector = context.connector
    /**
     * Read once at construction and used in the log prefix.
     */
    private val clientName: String = context.connector.name
    private val clientId: ClientId = context.connector.clientId
    /**
     * Read once at construction and passed to both statistics calls.
     */
    private val connectionType = context.settings.i()
    /**
     * With replay = 1 and DROP_OLDEST, tryEmit never fails. A new event replaces one that has not
     * been consumed, and a late subscriber still sees the most recent event.
     */
    private val stateChangeEvents = MutableSharedFlow<Unit>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Prefixes message with clientName, placed between two table strings, and forwards cause
     * unchanged.
     */
    private fun Logger.logInfo(
        message: String,
        cause: Throwable? = null,
    ) {
        val stringKey = 83425802202130L.toInt()
        logger.info(decryptString(-357427890 - 15167, 357427890 + 18565, stringKey) + clientName + decryptString(-357427890 - 15170, -357427890 - 10864, stringKey) + message, cause)
    }

    /**
     * Gives callers outside the class access to logInfo's prefixed format.
     */
    internal fun log(logger: Logger, message: String, cause: Throwable? = null) = logger.logInfo(message, cause)

    /**
     * transportLifetime is passed to the builder, to connectToHost and to build, so all three
     * share the lifetime of this attempt.
     */
    internal suspend fun connect(transportLifetime: Lifetime, connectionSettings: ClientConnection) {
        val stringKey = 48965194660742L.toInt()
        val transportBuilder = TransportBuilder(transportLifetime)
        val connection = 
            TransportConnector.connectToHost(transportLifetime, connectionSettings, null)
        // The endpoints from the host connection are set on the builder before build is called.
        val endpoints = connection.v()
        transportBuilder.setEndpoints(endpoints)
        logger.logInfo(decryptString(1727502600 - 19311, -1727502600 - -17252, stringKey))
        val transport = transportBuilder.build(transportLifetime)

        logger.info(decryptString(1727502600 - 19306, -1727502600 - -10433, stringKey) + clientName + decryptString(1727502600 - 19305, -1727502600 - -20788, stringKey) + transport.name)
        // Session options come from the SessionOptionsProvider service, and the result decides
        // whether connect continues.
        val sessionResult = com.intellij.platform.split.connection.t.l.SessionOpener.openSession(clientId, SessionOptionsProvider.getInstance().sessionOptions(), transport)
        // The declined and null cases both throw ConnectionException, with the connector name
        // followed by a table message. Only the null case closes transport.v() before throwing.
        when (sessionResult) {
            is com.intellij.platform.split.connection.t.l.SessionDeclined -> throw ConnectionException(connector.name + decryptString(1727502600 - 19308, 1727502600 - 21460, stringKey))
            is com.intellij.platform.split.connection.t.l.SessionAccepted -> logger.info(connector.name + decryptString(1727502600 - 19307, 1727502600 - 28270, stringKey) + clientId.value)
            null -> {
                transport.v().close()
                throw ConnectionException(connector.name + decryptString(1727502600 - 19318, 1727502600 - 10021, stringKey))
            }
        }

        logger.logInfo(decryptString(1727502600 - 19317, -1727502600 - -37535, stringKey) + transport.name)
        // The transport is handed to the connector before the wait below.
        connector.v(transport)

        logger.logInfo(decryptString(1727502600 - 19320, -1727502600 - -33204, stringKey))

        // Suspends until connector.v() yields a value other than ConnectingState. connect
        // therefore returns only once the connecting phase has ended, whatever state follows.
        connector.v().nextValue { it != com.intellij.platform.split.connection.state.ConnectingState }
        connector.v()
    }

    /**
     * Runs the connection loop on the IO dispatcher; never returns normally.
     */
    suspend fun observeConnectionInfo(connectionInfoFlow: StateFlow<ClientConnection>): Nothing = withContext(Dispatchers.IO) {
        // collect on a StateFlow never completes, which is why the return type is Nothing.
        // Collection is sequential and StateFlow conflates, so values that arrive while connect is
        // running collapse to the latest one. runConnectionScope also reads
        // connectionInfoFlow.value rather than the collected item.
        connectionInfoFlow.collect {
            runConnectionScope(connectionInfoFlow)
        }
    }

    /**
     * Only ConnectedState, ConnectionMessageState and ClosedState reach tryEmit. ConnectingState
     * returns early, and ConnectionFailure throws a ConnectionStateError that wraps its error.
     */
    fun onWireStateChanged(wireState: com.intellij.platform.split.connection.state.ConnectionState) {
        val stringKey = 30539378254495L.toInt()
        logger.info(decryptString(2134212810 - 27709, 2134212810 - 14830, stringKey) + wireState)
        when (wireState) {
            com.intellij.platform.split.connection.state.ConnectingState -> return
            is com.intellij.platform.split.connection.state.ConnectionFailure -> throw ConnectionStateError(wireState.error)
            com.intellij.platform.split.connection.state.ConnectedState -> {}
            is com.intellij.platform.split.connection.state.ConnectionMessageState, com.intellij.platform.split.connection.state.ClosedState -> {
                // Message and closed states are logged and recorded as a failed connection,
                // together with the current direct and UI-thread ping values converted to Int.
                logger.logInfo(decryptString(2134212810 - 27710, -2134212810 - -32894, stringKey) + wireState + decryptString(2134212810 - 27703, 2134212810 - 22689, stringKey))
                CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onConnectionFailed(
                  connectionType,
                  context.pingTracker.pingDirect.value.toInt(),
                  context.pingTracker.pingUiThread.value.toInt()
                )
            }
        }
        // Non-suspending emit; with DROP_OLDEST and a replay buffer it always succeeds.
        stateChangeEvents.tryEmit(Unit)
    }

    /**
     * transportLifetimes.next() ends the previous attempt's lifetime before the new connect
     * begins. coroutineScope waits for any children started inside connect before it returns.
     */
    private suspend fun runConnectionScope(connectionInfoFlow: StateFlow<ClientConnection>): Unit = coroutineScope {
        connect(transportLifetimes.next(), connectionInfoFlow.value)
    }

    /**
     * Records a successful reconnection together with connection type, ping values, security flag
     * and link flow type.
     */
    internal fun reportReconnection(reconnectionDuration: Duration) {
        val pingTracker = context.pingTracker
        // The duration is sent in whole milliseconds, so any fraction is dropped; for example, 1.5
        // seconds becomes 1500.
        CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionSucceeded(
          context.settings.v(),
          true,
          connectionType,
          pingTracker.pingDirect.value.toInt(),
          pingTracker.pingUiThread.value.toInt(),
          reconnectionDuration.inWholeMilliseconds,
          com.intellij.platform.split.connection.v.ConnectionSecurity.isSecure(context.settings),
          remDevLinkFlowType,
        )
    }
}
