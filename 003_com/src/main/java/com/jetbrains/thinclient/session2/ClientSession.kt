/*
 * Manages a thin-client guest session against one server URI. connect passes the URI to the shared
 * GuestConnectionManager and writes a session fingerprint in the background. applyUserName stores
 * a user name, then runs a loop that keeps a traced collection of the connection flow alive on the
 * EDT, retrying after some failures and rethrowing others. Fixed texts such as the display name,
 * span names and log messages come from decodeString, which unmasks entries of a companion-level
 * string table on first use and caches them by index.
 */
package com.jetbrains.thinclient.session2

import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.remoteDev.util.LocalUserSettings
import com.jetbrains.rd.platform.codeWithMe.fingerprint.ClientFingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.session.ClientConnection
import com.jetbrains.thinclient.session.ClientSettings
import io.opentelemetry.api.trace.StatusCode
import java.net.URI
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Connection handler bound to one user name and server URI. The two constructor values are read by
 * connect and writeFingerprint only.
 */
class ClientSession(private val userName: String, private val serverUri: URI) : ConnectionHandler {
    /**
     * Decoded once, at construction, from the companion string table.
     */
    override val displayName: String =
        decodeString(
            1167309420 - 3353,
            -1167309420 - -5657,
            87721579357245L.toInt(),
        )

    /**
     * Returns Nothing, so it never completes normally: it ends only by cancellation or by an
     * exception rethrown from the reconnect loop.
     */
    suspend fun applyUserName(connectionInfoFlow: StateFlow<ClientConnection?>, name: String): Nothing {
        LocalUserSettings.setUserName(name)
        // The loop runs in a child scope of the caller, so cancelling the caller stops the loop.
        coroutineScope { runTracedConnection(connectionInfoFlow) }
    }

    /**
     * The URI is set on the manager before the fingerprint job starts. The fingerprint is written
     * on the manager's own coroutine scope, so connect returns without waiting for the file write.
     */
    override suspend fun connect() {
        com.intellij.platform.split.connection.v.GuestConnectionManager.getInstance().updateServerUri(serverUri)
        com.intellij.platform.split.connection.v.GuestConnectionManager.getInstance().coroutineScope().launch { writeFingerprint(serverUri) }
    }

    // Keeps reconnecting inside a tracing span until cancelled or a fatal connection error occurs.
    private suspend fun runTracedConnection(connectionInfoFlow: StateFlow<ClientConnection?>): Nothing {
        // Shared seed for every decodeString call in this loop.
        val stringKey = 27248273639769L.toInt()
        com.intellij.platform.split.connection.v.GuestConnectionManager.getInstance().updateRunning(true)
        while (true) {
            // A cancellation seen here is thrown outside the try, so it propagates without the
            // cancellation log line.
            coroutineContext.ensureActive()
            try {
                val tracer = TelemetryManager.getTracer(RDCT)
                val spanName = decodeString(1001112660 - 1059, 1001112660 + 8796, stringKey)
                // Starts and at once ends a marker span whose name is the main span name plus a
                // suffix, before the long-lived main span opens.
                tracer.spanBuilder(
                    spanName + decodeString(1001112660 - 1060, -1001112660 - -4053, stringKey)
                ).startSpan().end()
                val span = tracer.spanBuilder(spanName).startSpan()
                try {
                    // The span is current only while runOnEdt runs, and the scope closes before
                    // the catch blocks run.
                    span.makeCurrent().use {
                        runOnEdt(connectionInfoFlow)
                    }
                } catch (e: CancellationException) {
                    // Cancellation is rethrown without marking the span as an error.
                    throw e
                } catch (e: Throwable) {
                    // Any other failure marks the span ERROR before it reaches the outer handlers.
                    span.setStatus(StatusCode.ERROR)
                    throw e
                } finally {
                    // Runs on every exit, so each attempt ends its own span.
                    span.end()
                }
            } catch (e: com.intellij.platform.split.connection.v.t.l) {
                logger.info(
                    decodeString(1001112660 - 1047, 1001112660 + 6151, stringKey) + e.message +
                        decodeString(1001112660 - 1048, 1001112660 - 13695, stringKey)
                )
                throw e
            } catch (e: com.intellij.platform.split.connection.v.t.t) {
                logger.info(
                    decodeString(1001112660 - 1045, -1001112660 - -6983, stringKey) + e.message +
                        decodeString(1001112660 - 1046, 1001112660 + 9358, stringKey)
                )
            } catch (e: CancellationException) {
                logger.info(decodeString(1001112660 - 1051, 1001112660 - 14619, stringKey))
                throw e
            } catch (e: Throwable) {
                logger.error(decodeString(1001112660 - 1052, 1001112660 - 15145, stringKey), e)
            }
        }
    }

    /**
     * Collecting a StateFlow never completes normally, so this suspends on the EDT until cancelled
     * or until an exception escapes the collector.
     */
    private suspend fun runOnEdt(connectionInfoFlow: StateFlow<ClientConnection?>): Nothing {
        withContext(Dispatchers.EDT) {
            connectionInfoFlow.collect { }
        }
    }

    /**
     * Runs on the manager's coroutine scope, started from connect.
     */
    private fun writeFingerprint(uri: URI) {
        val fingerprintUserName = runCatching { ClientSettings.getUserName() }
            .getOrElse {
                decodeString(
                    -1231271580 + 59175,
                    -1231140510 - 51814,
                    103387221539304L.toInt(),
                )
            }
        val fingerprint = ClientFingerprint.from(uri, fingerprintUserName)
        FingerprintJsonManager().writeSessionFingerprint(fingerprint)
    }

    companion object {
        // Per-position masks used when unpacking the packed string table.
        private val CHUNK_MASKS = intArrayOf(32, 50, 57, 110, 25, 51, 110)

        // Substitution table indexed by the first character of an encoded string.
        private val STRING_KEYS = intArrayOf(
            113, 202, 39, 98, 23, 24, 147, 51, 224, 67, 33, 2, 60, 157, 225, 47,
            243, 50, 138, 192, 1, 27, 69, 183, 197, 140, 207, 52, 153, 11, 245, 36,
            64, 55, 199, 41, 70, 97, 137, 92, 111, 122, 48, 220, 119, 187, 12, 152,
            118, 79, 78, 57, 104, 176, 17, 211, 136, 253, 145, 73, 10, 161, 193, 63,
            103, 129, 42, 43, 106, 208, 114, 28, 108, 189, 87, 112, 109, 249, 95, 46,
            210, 35, 190, 232, 240, 191, 221, 13, 178, 59, 201, 130, 68, 231, 200, 216,
            83, 209, 116, 131, 235, 54, 160, 251, 37, 171, 255, 65, 45, 107, 85, 9,
            254, 49, 21, 75, 179, 155, 7, 234, 223, 217, 188, 181, 31, 185, 93, 150,
            163, 26, 239, 247, 29, 164, 135, 230, 56, 242, 134, 149, 3, 246, 159, 80,
            126, 25, 250, 82, 175, 228, 213, 238, 167, 81, 34, 168, 146, 214, 30, 16,
            143, 158, 86, 20, 58, 123, 4, 166, 74, 124, 61, 133, 180, 14, 151, 32,
            139, 101, 173, 174, 252, 5, 206, 99, 169, 205, 212, 100, 203, 148, 142, 110,
            66, 222, 248, 154, 115, 218, 215, 40, 236, 182, 165, 15, 121, 226, 172, 38,
            71, 44, 62, 117, 204, 244, 237, 195, 6, 76, 162, 127, 194, 177, 184, 22,
            90, 132, 227, 105, 88, 186, 94, 8, 72, 0, 233, 91, 144, 89, 84, 156,
            241, 219, 125, 19, 53, 170, 196, 102, 77, 96, 18, 128, 120, 141, 198, 229,
        )

        /**
         * Unpacked table entries, filled once in init and indexed by decodeString.
         */
        private val encodedStrings: Array<String?>

        /**
         * Cache parallel to encodedStrings. A slot stays null until its string is first decoded.
         */
        private val decodedStrings: Array<String?>

        /**
         * Fills the 17 slots in two passes. The second pass starts at the index returned by the
         * first, so its entries follow directly after.
         */
        init {
            val strings = arrayOfNulls<String>(17)
            val count = unpackStrings("", 8, 71, strings, 0)
            unpackStrings("", 9, 4, strings, count)
            encodedStrings = strings
            decodedStrings = arrayOfNulls(17)
        }

        private val logger = Logger.getInstance(Companion::class.java)

        // Splits length-prefixed chunks out of the packed data and unmasks each one.
        private fun unpackStrings(data: String, firstLength: Int, seed: Int, target: Array<String?>, start: Int): Int {
            // Returns the next free slot in target.
            var count = start
            var length = firstLength
            // Starts at -1 so that the increment at the top of each pass skips the length
            // character. Example: with firstLength 8 the first chunk is chars 0..7, position
            // becomes 8, data[8] gives the next length L, and the next chunk is chars 9..8+L.
            var position = -1
            while (true) {
                position++
                val chars = data.substring(position, position + length).toCharArray()
                for (j in chars.indices) {
                    // Each char is xored with the seed combined with a mask that repeats every 7
                    // positions.
                    chars[j] = (chars[j].code xor (seed xor CHUNK_MASKS[j % 7])).toChar()
                }
                target[count++] = String(chars).intern()
                position += length
                if (position >= data.length) {
                    return count
                }
                length = data[position].code
            }
        }

        // Decodes a string constant once and caches the result.
        private fun decodeString(id: Int, key: Int, seed: Int): String {
            // Maps the id to a table slot in 0..65535. Ids that differ only above 16 bits share a
            // slot.
            val index = (id xor seed xor 0x96c) and 0xffff
            decodedStrings[index]?.let { return it }
            val chars = encodedStrings[index]!!.toCharArray()
            // The low byte of the first encoded char picks a shift from STRING_KEYS.
            val shift = STRING_KEYS[chars[0].code and 0xff]
            val mixed = key xor seed
            // The low byte of key xor seed drives even positions, and the next byte drives odd
            // positions. Example: a low byte of 5 with a shift of 40 gives -35, wrapped to 221.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (pos in chars.indices) {
                if (pos % 2 == 0) {
                    chars[pos] = (chars[pos].code xor evenKey).toChar()
                    // Rotates the key right by 3 within 8 bits (16 becomes 2), then mixes in the
                    // decoded char, so each key depends on earlier output of the same parity.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
                } else {
                    chars[pos] = (chars[pos].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
                }
            }
            val decoded = String(chars).intern()
            // Later calls with the same slot return this cached value.
            decodedStrings[index] = decoded
            return decoded
        }
    }
}
