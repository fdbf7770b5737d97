/*
 * Runs a per-connection loop that reads frames from a FrameChannel and writes each one back
 * through the same object's suspending writer. The loop stops when the coroutine scope is
 * cancelled, the underlying channel closes, or a read yields null. Every exit, normal or
 * exceptional, falls through to one shutdown sequence that closes the underlying channel, then the
 * frame channel, then the error channel. Log messages are built from texts held in the companion
 * object, which decode rebuilds on first request and caches per slot.
 */
package com.intellij.platform.split.connection.channel

import java.io.IOException
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import tlschannel.NeedsReadException

internal class ConnectionLoop(val channel: FrameChannel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        log.info("${channel.name}${decode(1117181709, 1117164125, SEED)}")
        try {
            // Both conditions are checked again before each read, so cancellation is noticed
            // between frames even when no exception is raised.
            while (scope.isActive && channel.channel.isOpen) {
                val frame = channel.readFrame()
                // A null frame ends the loop normally and goes straight to the shutdown steps.
                if (frame == null) {
                    log.info("${channel.name}${decode(1117181708, -1117172861, SEED)}")
                    break
                }
                // A failure while writing is handled by the same catch clauses as a failure while
                // reading.
                channel.writeSuspending(frame)
            }
        }
        catch (_: CancellationException) {
            // Cancellation is logged and swallowed rather than rethrown, so invoke returns
            // normally and the shutdown steps below still run.
            log.info("${channel.name}${decode(1117181711, -1117182243, SEED)}")
        }
        catch (_: ClosedByInterruptException) {
            log.info("${channel.name}${decode(1117181710, -1117186035, SEED)}")
        }
        catch (_: InterruptedException) {
            log.info("${channel.name}${decode(1117181705, -1117166992, SEED)}")
        }
        catch (_: ClosedChannelException) {
            log.info("${channel.name}${decode(1117181704, 1117182993, SEED)}")
        }
        catch (_: NeedsReadException) {
            log.info("${channel.name}${decode(1117181707, -1117174734, SEED)}")
        }
        catch (e: Throwable) {
            log.info("${channel.name}${decode(1117181706, -1117174651, SEED)}${e.message}")
            // The check is true when the message is null or contains the decoded text, so an
            // exception with no message ends quietly without sendError being called.
            if (e.message?.contains(decode(1117181701, 1117181818, SEED)) != false) {
                // Just end..
            } else {
                // An IOException skips the error-level log, but like any other throwable that
                // reaches this branch it is still passed to sendError.
                if (e !is IOException) {
                    log.error("${channel.name}${decode(1117181700, -1117186797, SEED)}${e.message}", e)
                }
                log.info("${channel.name}${decode(1117181703, 1117161924, SEED)}${e.message}")
                channel.sendError(e)
            }
        }

        // Close the underlying channel, then both outgoing channels; failures are ignored
        with(channel) {
            try {
                // Inside with, the name channel resolves to the FrameChannel's own channel
                // property, not the ConnectionLoop field, because the inner receiver takes
                // precedence.
                log.info("$name${decode(1117181702, 1117188670, SEED)}${channel.hashCode()}${decode(1117181697, 1117185868, SEED)}${channel.isOpen}")
                channel.close()
            } catch (_: Throwable) {
            }
        }

        try {
            log.info("${channel.name}${decode(1117181696, 1117183903, SEED)}")
            // Each close has its own try, so a failure closing one channel does not stop the next
            // one from being closed.
            channel.frameChannel.channel.close()
        } catch (_: Throwable) {
        }

        try {
            log.info("${channel.name}${decode(1117181699, 1117159738, SEED)}")
            channel.errorChannel.channel.close()
        } catch (_: Throwable) {
        }
    }

    // Log texts are kept encoded and decoded lazily on first use.
    private companion object {
        private val log = com.intellij.openapi.diagnostic.Logger.getInstance(FrameChannel::class.java)
        /**
         * toInt keeps only the low 32 bits of the Long literal.
         */
        private val SEED = 13592454305949L.toInt()

        /**
         * unpack cycles through these entries by character position modulo 7.
         */
        private val MASK = intArrayOf(79, 70, 44, 20, 125, 114, 52)

        /**
         * decode indexes this table with the low byte of a text's first character to get its
         * shift; the 256 entries cover every byte value.
         */
        private val SUBSTITUTION = intArrayOf(
            61, 225, 93, 195, 165, 26, 71, 161, 8, 134,
            150, 97, 212, 69, 173, 105, 174, 124, 44, 219,
            140, 11, 145, 125, 110, 194, 236, 204, 157, 229,
            2, 4, 70, 190, 41, 30, 53, 131, 163, 65,
            218, 158, 148, 186, 34, 77, 247, 42, 10, 23,
            151, 201, 62, 142, 80, 74, 241, 193, 203, 16,
            164, 113, 49, 215, 121, 224, 39, 192, 76, 43,
            144, 153, 12, 35, 242, 21, 207, 210, 115, 141,
            58, 20, 106, 111, 19, 82, 197, 233, 88, 232,
            114, 22, 170, 176, 168, 159, 205, 143, 85, 187,
            214, 226, 38, 24, 83, 199, 196, 181, 235, 129,
            79, 32, 238, 222, 216, 160, 37, 75, 46, 128,
            117, 73, 254, 179, 109, 120, 213, 95, 57, 243,
            167, 99, 29, 31, 217, 139, 33, 14, 67, 103,
            127, 7, 87, 185, 6, 9, 237, 155, 221, 146,
            98, 249, 177, 130, 255, 55, 202, 101, 244, 250,
            50, 59, 149, 45, 68, 178, 175, 188, 104, 208,
            171, 56, 81, 3, 248, 211, 17, 5, 89, 172,
            72, 206, 100, 119, 108, 0, 191, 63, 107, 182,
            123, 154, 209, 90, 180, 60, 135, 48, 189, 183,
            246, 223, 230, 18, 245, 27, 251, 40, 28, 220,
            126, 227, 94, 47, 25, 162, 252, 15, 52, 169,
            64, 122, 51, 13, 1, 78, 132, 200, 253, 239,
            136, 96, 198, 54, 86, 92, 156, 137, 234, 152,
            133, 112, 118, 84, 231, 138, 116, 184, 166, 228,
            102, 66, 147, 91, 240, 36,
        )

        /**
         * Filled once when the companion initializes; the second unpack starts at the count
         * returned by the first, so both calls fill one 16-slot table.
         */
        private val encoded: Array<String?> = arrayOfNulls<String>(16).also { table ->
            val count = unpack("", '+'.code, 81, table, 0)
            unpack("", '3'.code, 62, table, count)
        }

        /**
         * Parallel to encoded; a slot stays null until decode first asks for it.
         */
        private val decoded = arrayOfNulls<String>(16)

        // Splits length-prefixed chunks of the packed data into the table, undoing the outer xor.
        private fun unpack(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            var count = start
            // The caller supplies the first chunk's length; each later length is read from the
            // character just after the previous chunk.
            var length = firstLength
            var offset = 0
            while (true) {
                val chars = data.substring(offset, offset + length).toCharArray()
                for (i in chars.indices) {
                    // Each character is xored with key combined with the mask entry for its
                    // position.
                    chars[i] = (chars[i].code xor (key xor MASK[i % 7])).toChar()
                }
                target[count++] = String(chars).intern()
                offset += length
                if (offset >= data.length) {
                    // Returns the next free index so a following call can continue in the same
                    // table.
                    return count
                }
                length = data[offset].code
                offset++
            }
        }

        private fun decode(index: Int, key: Int, seed: Int): String {
            // The low 16 bits of index xor seed xor the constant select the slot.
            val slot = (index xor seed xor 0xffffcf90.toInt()) and 0xffff
            if (decoded[slot] == null) {
                val chars = encoded[slot]!!.toCharArray()
                val shift = SUBSTITUTION[chars[0].code and 0xff]
                val mixed = key xor seed
                // Subtracting shift can go negative; adding 256 wraps it into 0..255, e.g. a low
                // byte of 10 with shift 20 gives 246.
                var even = (mixed and 0xff) - shift
                if (even < 0) {
                    even += 256
                }
                var odd = ((mixed and 0xffff) ushr 8) - shift
                if (odd < 0) {
                    odd += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor even).toChar()
                        // The state rotates right by 3 bits within a byte, so 1 becomes 32, and
                        // then mixes in the character just produced, making each output depend on
                        // earlier ones of the same parity.
                        even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor odd).toChar()
                        odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Later calls for this slot return the cached string without recomputing it.
                decoded[slot] = String(chars).intern()
            }
            return decoded[slot]!!
        }
    }
}
