/*
 * Holds a connection state behind a reentrant lock and lets callers read it, change it and
 * subscribe to it as a reactive property or a flow. Every change except `reset` goes through
 * `updateValue`, which rejects some transitions, throws on others, and writes while holding the
 * lock. The change signal fires only after a real change, outside the lock. `advise` gives a new
 * subscriber the current value, then subscribes, both under the lock. Error messages come from a
 * string table that the companion object builds at load time and decodes lazily.
 */
package com.intellij.platform.split.connection.state

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ThreadSafeProperty : IProperty<ConnectionState>, IPropertyViewWithFlow<ConnectionState> {
  private val lock = ReentrantLock()

  /**
   * Starts as ConnectingState. `updateValue` throws on any move to ConnectingState from a
   * different state, so only `reset` can bring it back.
   */
  private var currentValue: ConnectionState = ConnectingState
  private val changeSignal = Signal<ConnectionState>()

  /**
   * Delegates to the `value` setter, so transition checks and the change signal apply.
   */
  override fun set(newValue: ConnectionState) {
    value = newValue
  }

  /**
   * The state gate and the write share one lock hold, so no other thread can change the state
   * between them. For example, with ClosedState current and ConnectedState new, the write
   * succeeds, true is returned and the signal fires once.
   */
  fun setIfChanged(newValue: ConnectionState): Boolean {
    val changed = lock.withLock {
      // Only the initial and the closed states accept a new value here
      if (value != ConnectingState) {
        if (value != ClosedState) {
          return@withLock false
        }
      }

      return@withLock updateValue(newValue)
    }
    if (!changed) {
      return changed
    }
    changeSignal.fire(newValue)
    return changed
  }

  /**
   * `block` runs only after a successful change, and after subscribers have already been notified.
   */
  fun setWithAction(newValue: ConnectionState, block: () -> Unit) {
    if (!setIfChanged(newValue)) {
      return
    }
    block()
  }

  override fun asFlow(): Flow<ConnectionState> = PropertyFlow(this)

  override var value: ConnectionState
    get() = currentValue
    set(v) {
      // Unlike `setIfChanged`, this setter applies no gate on the current state; only the rules in
      // `updateValue` apply.
      if (!updateValue(v)) {
        return
      }
      changeSignal.fire(v)
    }

  /**
   * An equal value returns false with no signal. From ConnectionFailure, a failure or message
   * state is ignored. From Cancelled, a message or Cancelled state is ignored. From
   * ConnectionMessageState, another message state is ignored. Every other transition out of these
   * three states throws. Any other current state accepts any new value except ConnectingState.
   */
  private fun updateValue(newValue: ConnectionState): Boolean = lock.withLock {
    val stringKey = 125915559185389L.toInt()
    val oldValue = currentValue
    if (oldValue == newValue) return false

    if (newValue == ConnectingState) {
      error(decryptString(-2976764, 2958781, stringKey) + oldValue + decryptString(-2976765, 2966273, stringKey))
    }

    when (oldValue) {
      is ConnectionFailure -> {
        when (newValue) {
          is ConnectingState -> error(decryptString(-2976766, 2975160, stringKey))
          is ConnectionFailure, is ConnectionMessageState -> return false
          is Cancelled -> error(decryptString(-2976767, 2973476, stringKey) + oldValue +
                                decryptString(-2976768, 2977964, stringKey) + newValue)
          is ClosedState -> error(decryptString(-2976753, -2956904, stringKey) + oldValue +
                                  decryptString(-2976754, 2954827, stringKey) + newValue)
        }
      }

      is Cancelled -> {
        when (newValue) {
          is ConnectingState -> error(decryptString(-2976755, -2974490, stringKey))
          is ConnectionFailure -> error(decryptString(-2976753, -2956904, stringKey) + oldValue +
                                        decryptString(-2976754, 2954827, stringKey) + newValue)
          is ConnectionMessageState, is Cancelled -> return false
          is ClosedState -> error(decryptString(-2976753, -2956904, stringKey) + oldValue +
                                  decryptString(-2976754, 2954827, stringKey) + newValue)
        }
      }

      is ConnectionMessageState -> {
        when (newValue) {
          is ConnectingState -> error(decryptString(-2976755, -2974490, stringKey))
          is ConnectionFailure, is ClosedState, is Cancelled -> error(decryptString(-2976753, -2956904, stringKey) + oldValue +
                                                                      decryptString(-2976754, 2954827, stringKey) + newValue)
          is ConnectionMessageState -> return false
        }
      }

      else -> {}
    }

    // Reached only when no branch above returned or threw.
    currentValue = newValue
    true
  }

  override fun advise(lifetime: Lifetime, handler: (ConnectionState) -> Unit) {
    // A terminated lifetime gets neither the current value nor a subscription.
    if (!lifetime.isAlive) return

    // No update can commit between delivering the current value and subscribing, so the handler
    // misses no change.
    lock.withLock {
      handler(value)
      change.advise(lifetime, handler)
    }
  }

  override val change: ISource<ConnectionState>
    get() = changeSignal

  /**
   * Writes directly, with no transition checks and no change signal, so subscribers are not told
   * about it.
   */
  fun reset(state: ConnectionState = ConnectingState) = lock.withLock {
    currentValue = state
  }

  companion object {
    /** Whether the connection is still connecting or connected. */
    fun isActive(property: ThreadSafeProperty): Boolean = property.value == ConnectingState || property.value == ConnectedState

    fun isConnected(property: ThreadSafeProperty): Boolean = property.value == ConnectedState

    private val SUBSTITUTION = intArrayOf(
      133, 43, 36, 16, 137, 222, 103, 54, 45, 134, 220, 8, 156, 219, 226, 162,
      85, 251, 202, 19, 215, 198, 241, 1, 110, 218, 146, 246, 179, 89, 216, 119,
      189, 28, 234, 132, 126, 225, 68, 114, 141, 217, 92, 236, 204, 223, 90, 244,
      150, 128, 194, 185, 58, 81, 48, 230, 138, 23, 229, 160, 120, 157, 153, 143,
      142, 249, 113, 83, 101, 69, 3, 112, 107, 166, 51, 240, 252, 136, 108, 232,
      98, 140, 130, 38, 109, 178, 117, 66, 49, 237, 94, 106, 59, 243, 175, 93,
      40, 174, 254, 29, 67, 52, 148, 80, 151, 129, 14, 33, 118, 78, 9, 5,
      64, 0, 163, 135, 213, 26, 42, 239, 171, 224, 15, 191, 123, 99, 169, 82,
      196, 12, 159, 18, 37, 253, 95, 74, 79, 27, 161, 145, 111, 172, 41, 7,
      168, 181, 61, 203, 184, 122, 76, 199, 102, 144, 87, 247, 86, 233, 250, 39,
      127, 72, 152, 63, 164, 193, 30, 147, 209, 248, 173, 57, 201, 214, 154, 176,
      208, 200, 190, 75, 53, 170, 149, 84, 227, 255, 77, 105, 24, 10, 115, 183,
      228, 242, 65, 238, 155, 35, 70, 46, 205, 197, 188, 20, 212, 50, 245, 206,
      182, 116, 32, 207, 195, 6, 60, 91, 211, 165, 124, 100, 34, 13, 96, 158,
      167, 186, 31, 210, 62, 71, 180, 192, 22, 56, 4, 221, 25, 11, 55, 139,
      121, 73, 21, 104, 187, 131, 44, 47, 125, 97, 88, 2, 235, 177, 17, 231
    )

    /**
     * `unpack` cycles through these by character position modulo 7.
     */
    private val XOR_KEYS = intArrayOf(45, 2, 18, 108, 85, 9, 88)

    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // Holds 13 entries; the second `unpack` call continues at the index returned by the first.
      val strings = arrayOfNulls<String>(13)
      var count = 0
      count = unpack("", 96, strings, count)
      unpack("", 24, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(13)
    }

    // Splits a packed blob into length-prefixed segments and applies the segment mask
    private fun unpack(blob: String, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      // The first segment is 8 characters long. Each later segment's length is read from the
      // character that follows the previous segment. The loop ends once the position passes the
      // end of the blob.
      var length = 8
      var position = -1
      while (true) {
        position++
        val chars = blob.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // Each character is XORed with `key` combined with the position key, for example
          // `XOR_KEYS[2]` for index 2.
          chars[i] = (chars[i].code xor (key xor XOR_KEYS[i % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        position += length
        if (position >= blob.length) {
          return count
        }
        length = blob[position].code
      }
    }

    // Decodes an entry of the string table on first use and caches the result
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits are kept as the table index.
      val index = (id xor key xor 0xffffdfea.toInt()) and 0xffff
      val cached = decryptedStrings[index]
      if (cached != null) {
        return cached
      }
      val chars = encryptedStrings[index]!!.toCharArray()
      // The first character's low byte picks a shift from SUBSTITUTION. That shift is subtracted
      // from both starting states, wrapping modulo 256.
      val shift = SUBSTITUTION[chars[0].code and 0xff]
      val mixed = seed xor key
      // The even state starts from the low byte of `seed xor key`, and the odd state from the
      // second byte. For example, a low byte of 10 with a shift of 20 gives -10, which becomes
      // 246.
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
          // The state rotates right by 3 within 8 bits, then mixes in the decoded character. Each
          // key therefore depends on earlier output of the same parity.
          even = (((even ushr 3) or (even shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[i].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // Later calls with the same index return this cached string without recomputing it.
      decryptedStrings[index] = result
      return result
    }
  }
}
