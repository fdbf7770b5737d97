/*
 * Reconnects a client session and keeps retrying until one attempt connects. It logs the
 * connection currently in flow and starts a background ping loop. Each attempt waits for the
 * policy to allow the Connecting state, opens a nested transport lifetime and calls
 * supervisor.connect with the newest value of flow. Failures of type l or FatalConnectionException
 * are rethrown unless the URI in flow has changed in the meantime; other failures are reported,
 * logged and retried after a configured delay. On success the ping job is cancelled and the
 * elapsed time is reported and logged. Log text comes from a companion string table that is filled
 * when the class loads and decoded lazily, one slot at a time.
 */
package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.v.t.l
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.thinclient.session.errors.FatalConnectionException
import com.jetbrains.thinclient.session.settings.ReconnectTimings
import com.jetbrains.thinclient.session.Defaults

import java.util.concurrent.CancellationException

import kotlin.time.measureTime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Reconnects to the latest connection published in [flow], retrying failed attempts until one succeeds.
 */
internal class ReconnectLoop(
    private val flow: StateFlow<ClientConnection>,
    private val supervisor: ConnectionSupervisor,
) {

    companion object {
        private const val STRING_SEED = 12499973287426L

        private val CHUNK_MASKS = intArrayOf(18, 86, 96, 46, 7, 11, 11)

        private val SUBSTITUTION = intArrayOf(
            123, 18, 168, 153, 55, 69, 131, 138, 198, 86, 252, 37, 246, 247, 250, 0,
            195, 139, 218, 109, 52, 120, 220, 75, 189, 81, 214, 89, 94, 239, 84, 244,
            108, 231, 50, 3, 65, 133, 144, 28, 76, 228, 35, 249, 206, 67, 148, 205,
            97, 46, 181, 9, 112, 170, 233, 128, 227, 197, 106, 71, 121, 13, 117, 152,
            232, 134, 90, 225, 85, 158, 161, 95, 8, 187, 102, 2, 92, 100, 36, 222,
            10, 101, 199, 63, 157, 104, 184, 156, 193, 254, 33, 74, 14, 201, 78, 70,
            51, 73, 182, 223, 22, 186, 48, 146, 125, 212, 229, 87, 241, 58, 204, 7,
            194, 176, 68, 213, 238, 255, 240, 203, 202, 61, 44, 116, 165, 207, 39, 66,
            196, 155, 12, 79, 141, 251, 221, 32, 154, 162, 124, 150, 105, 111, 40, 118,
            122, 53, 1, 77, 145, 132, 127, 98, 208, 169, 20, 107, 211, 24, 224, 167,
            174, 242, 56, 60, 27, 191, 236, 47, 159, 219, 30, 248, 29, 25, 142, 96,
            210, 21, 26, 41, 34, 72, 136, 216, 110, 4, 215, 188, 82, 6, 226, 80,
            147, 129, 31, 103, 115, 253, 57, 171, 185, 163, 17, 179, 209, 59, 149, 130,
            243, 143, 235, 119, 5, 245, 38, 45, 83, 234, 64, 160, 93, 42, 126, 62,
            16, 43, 217, 137, 99, 180, 173, 23, 135, 172, 91, 15, 178, 177, 151, 183,
            113, 190, 164, 237, 54, 230, 175, 166, 140, 11, 19, 114, 88, 49, 200, 192,
        )

        private val encodedStrings: Array<String?>
        private val decodedStrings: Array<String?>

        init {
            // Both tables have 14 slots, and the same slot index is used in each, so a slot's
            // decoded string is cached next to its encoded form.
            val strings = arrayOfNulls<String>(14)
            val count = unpack("", '+'.code, 50, strings, 0)
            // The second call starts at the count returned by the first, so its chunks fill the
            // slots that follow.
            unpack("", 3, 29, strings, count)
            encodedStrings = strings
            decodedStrings = arrayOfNulls(14)
        }

        // Splits length-prefixed chunks out of the data and unmasks each of them into the target table.
        private fun unpack(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            var count = start
            var length = firstLength
            var offset = 0
            while (true) {
                val chars = data.substring(offset, offset + length).toCharArray()
                for (i in chars.indices) {
                    // The mask depends on the char's position within its own chunk and cycles
                    // through the seven CHUNK_MASKS, so index 7 reuses mask 0.
                    chars[i] = (chars[i].code xor (key xor CHUNK_MASKS[i % 7])).toChar()
                }
                target[count++] = String(chars).intern()
                offset += length
                if (offset >= data.length) return count
                // The length char is consumed here and skipped by the offset++ below, so it never
                // becomes part of a string.
                length = data[offset].code
                offset++
            }
        }

        // Decodes a table entry on first use and caches the result.
        private fun decode(id: Int, key: Int, seed: Int): String {
            // The slot is masked to 16 bits before it is used as an index, so id and seed must
            // combine to a value below 14.
            val slot = (id xor seed xor 0xf2e) and 0xffff
            // A later call with the same slot returns the cached string, and the key passed on
            // that call is ignored.
            decodedStrings[slot]?.let { return it }
            val chars = encodedStrings[slot]!!.toCharArray()
            // The first encoded char picks the shift through SUBSTITUTION. That char is still
            // decoded in the loop like every other char.
            val shift = SUBSTITUTION[chars[0].code and 0xff]
            val mixed = key xor seed
            var evenKey = (mixed and 0xff) - shift
            // Wraps a negative key back into 0..255, so a low byte of 10 with a shift of 30 gives
            // -20 + 256 = 236.
            if (evenKey < 0) {
                evenKey += 256
            }
            // The odd positions use the second byte of the mixed key, adjusted by the same shift.
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // The key is rotated right by 3 within 8 bits and mixed with the char just
                    // decoded, so each even position depends on every earlier even position.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            val result = String(chars).intern()
            decodedStrings[slot] = result
            return result
        }
    }

    /**
     * Suspends until one connect call succeeds. It throws on cancellation or on a failure that is
     * not retried.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val connection = flow.value
        supervisor.log(
            ConnectionSupervisor.logger,
            decode(1618452360 + 420, 1618452360 + 2447, STRING_SEED.toInt()) + connection.uri
        )
        // The ping loop runs concurrently on Dispatchers.Default for as long as the retries last.
        val pingJob = scope.launch(Dispatchers.Default) {
            scope.pingLoop(connection)
        }
        // One transport value is taken for the whole loop, and each attempt gets its own nested
        // lifetime beneath it.
        val transports = supervisor.transportLifetimes.next()
        // Initialised here so it is assigned for the final log. Reassigned on each pass, so that
        // log names the URI that actually connected.
        var latest = flow.value
        val elapsed = measureTime {
            while (true) {
                // Stops retrying as soon as the scope is cancelled.
                scope.ensureActive()
                latest = flow.value
                // Every attempt, including retries, first waits for the policy to allow the
                // Connecting state.
                Defaults.policy.await(ConnectionStateKind.Connecting)
                val attempt = transports.createNested()
                try {
                    supervisor.connect(attempt.lifetime, latest)
                    break
                } catch (e: CancellationException) {
                    attempt.terminate()
                    throw e
                } catch (e: Throwable) {
                    // Ends the failed attempt's lifetime before the next attempt creates a new
                    // one.
                    attempt.terminate()
                    // Every failed attempt except cancellation is reported, fatal ones included,
                    // before the failure is classified.
                    CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger.onReconnectionFailed(
                        supervisor.context.connectionInfo.kind,
                        true,
                        supervisor.context.connectionInfo.secure,
                        supervisor.context.metrics.pingDirect.value,
                        supervisor.context.metrics.pingUiThread.value,
                    )
                    // These failures are not retried, unless the target URI has changed in the meantime.
                    if (e is l || e is FatalConnectionException) {
                        val currentUri = flow.value.uri
                        // Compares the URI that was just tried with the one now published. If they
                        // differ, the loop retries at once with no delay.
                        if (latest.uri != currentUri) {
                            supervisor.log(
                                ConnectionSupervisor.logger,
                                decode(1618452360 + 421, -1618452360 - 21253, STRING_SEED.toInt()) + currentUri +
                                    decode(1618452360 + 422, -1618452360 - 5189, STRING_SEED.toInt()) + latest.uri +
                                    decode(1618452360 + 423, 1618452360 + 23333, STRING_SEED.toInt())
                            )
                            continue
                        }
                        if (e is l) {
                            supervisor.log(
                                ConnectionSupervisor.logger,
                                decode(1618452360 + 416, 1618452360 + 23154, STRING_SEED.toInt()) + e.message +
                                    decode(1618452360 + 417, 1618452360 + 19991, STRING_SEED.toInt()),
                                e
                            )
                        } else {
                            supervisor.log(
                                ConnectionSupervisor.logger,
                                decode(1618452360 + 418, -1618452360 - -5085, STRING_SEED.toInt()) +
                                    (e as com.intellij.platform.split.connection.v.t.v).message +
                                    decode(1618452360 + 419, 1618452360 + 12667, STRING_SEED.toInt()),
                                e
                            )
                        }
                        // Rethrowing leaves invoke without cancelling the ping job or reporting a
                        // reconnection.
                        throw e
                    }
                    // The delay is read again after each failure, so a changed setting applies
                    // from the next retry on.
                    val retryDelay = ReconnectTimings.getInstance().reconnectDelay.current
                    supervisor.log(
                        ConnectionSupervisor.logger,
                        decode(1618452360 + 412, -1618452360 - 18783, STRING_SEED.toInt()) + e.message +
                            decode(1618452360 + 413, -1618452360 - -4389, STRING_SEED.toInt()) + retryDelay,
                        e
                    )
                    // This wait can be cancelled, and cancellation during it propagates out of
                    // invoke.
                    delay(retryDelay)
                }
            }
        }
        // The ping loop is stopped only after a successful connect.
        pingJob.cancel()
        // A scope cancelled during the last attempt throws here, so the success is neither
        // reported nor logged.
        scope.ensureActive()
        // elapsed covers every attempt, including policy waits and retry delays.
        supervisor.reportReconnection(elapsed)
        supervisor.log(
            ConnectionSupervisor.logger,
            decode(1618452360 + 414, 1618452360 + 5197, STRING_SEED.toInt()) + latest.uri +
                decode(1618452360 + 415, -1618452360 - 12266, STRING_SEED.toInt()) + elapsed.inWholeMilliseconds +
                decode(1618452360 + 408, 1618452360 + 22781, STRING_SEED.toInt())
        )
    }
}
