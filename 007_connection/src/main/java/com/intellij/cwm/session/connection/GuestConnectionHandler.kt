/*
 * Shows the guest the outcome of a client connection ending, and keeps its message texts encoded
 * until first use. Connection states come in through handleConnectionState. A decline is turned
 * into a terminated state with an exit code and a reason text, and that state goes to
 * sendTerminated. A terminated state goes to notifyTerminated, which moves to the EDT and picks a
 * dialog, or no dialog, for the code. When the connection should close, that path passes
 * close(exitCode) as the callback. The companion object builds its table of encoded strings once
 * and caches each decoded string in the slot it was read from.
 */
package com.intellij.cwm.session.connection

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.CodeWithMeCommonBundle
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.ui.Messages
import com.intellij.platform.split.connection.ConnectionDeclineReason
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionCode
import com.jetbrains.thinclient.connection.decline.DeclineReasonText
import com.jetbrains.thinclient.connection.handler.ConnectionStateHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GuestConnectionHandler(
  scope: CoroutineScope,
) : ConnectionStateHandler(scope) {
  /**
   * Computed once when the handler is built: a decoded prefix followed by the client id of the
   * session current at that moment. It is used in the exception text for codes with no dialog.
   */
  override val clientLabel: String =
    "${decrypt(61602900 + (-30642).toChar().code, 61602900 + (-7832).toChar().code, 109251144752161L.toInt())}${ClientSessionsUtil.getCurrentSession(application).clientId.value}"

  override suspend fun handleConnectionState(state: ConnectionStateKind) {
    // The when covers only Declined and Terminated; any other state kind is ignored.
    when (state) {
      is ConnectionStateKind.Declined -> sendTerminated(state.toTerminatedState())
      is ConnectionStateKind.Terminated -> notifyTerminated(state.exitCode, state.message)
    }
  }

  override suspend fun notifyTerminated(exitCode: Int, message: String?) {
    // showConnectionDialog asserts the EDT, so the switch must happen first. ModalityState.any()
    // lets the dialog run even while another modal dialog is open.
    withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      showConnectionDialog(connectionCodeOf(exitCode), message) { close(exitCode) }
    }
  }

  private fun showConnectionDialog(connectionCode: ConnectionCode, message: String?, onClose: (() -> Unit)? = null) {
    // One key shared by every decrypt call in this method; each call then differs only in its
    // index and mix arguments.
    val stringKey = 51213988869383L
    ThreadingAssertions.assertEventDispatchThread()

    when (connectionCode) {
      // Returns without calling onClose, so close is not reached for this code or for
      // KILLED_BY_CONTROLLER.
      ConnectionCode.CONNECTION_CODE_UNSPECIFIED -> return
      ConnectionCode.KILLED_BY_CONTROLLER -> return
      // LEAVING and ITERATION_LIMIT_REACHED close at once, with no dialog.
      ConnectionCode.LEAVING -> {
        onClose?.invoke()
      }

      ConnectionCode.ITERATION_LIMIT_REACHED -> onClose?.invoke()

      ConnectionCode.FREE_GUESTS_LIMIT_REACHED -> GuestNotifications.showGuestLimitReachedDialog(onClose = onClose)

      ConnectionCode.SYSTEM_ERROR -> {
        // Messages.showErrorDialog is modal, so onClose runs only after the user has dismissed it.
        Messages.showErrorDialog(
          PlatformFrontendSplitBundle.message(decrypt(798871650 - (-23844).toChar().code, 798871650 - 31410, stringKey.toInt())),
          PlatformFrontendSplitBundle.message(decrypt(798871650 - (-23839).toChar().code, -798871650 - -(-25624).toChar().code, stringKey.toInt()))
        )
        onClose?.invoke()
      }

      ConnectionCode.NON_RECOVERABLE_DISCONNECT -> GuestNotifications.showNoRetriesLeftDialog(onClose = onClose)

      ConnectionCode.TARGET_SESSION_NOT_FOUND -> {
        // A missing message throws IllegalArgumentException before any dialog opens, and onClose
        // is never called.
        require(message != null) { decrypt(798871650 - (-23838).toChar().code, -798871650 - -25671, stringKey.toInt()) }
        GuestNotifications.showSessionNotFoundDialog(message, onClose)
      }

      ConnectionCode.CONNECTION_DECLINED -> GuestNotifications.showCwmConnectionDeclinedDialog(message, onClose = onClose)

      ConnectionCode.FREE_SESSION_ENDED -> GuestNotifications.showFreeSessionEndedDialog(onClose = onClose)

      ConnectionCode.KICKED -> GuestNotifications.showKickedByHostDialog(onClose = onClose)

      ConnectionCode.SESSION_ENDED -> GuestNotifications.showSessionEndedByHostDialog(message, onClose = onClose)

      ConnectionCode.HOST_EXIT -> GuestNotifications.showCwmHostExitingDialog(message, onClose = onClose)

      // When message is null, a bundle text is shown in its place.
      ConnectionCode.SOCKET_ISSUES, ConnectionCode.JOIN_THROUGH_LOGIC_ERROR -> GuestNotifications.showCwmErrorDialog(
        message ?: CodeWithMeCommonBundle.message(decrypt(798871650 - (-23841).toChar().code, 798871650 - (-13946).toChar().code, stringKey.toInt())),
        onClose = onClose
      )

      else ->
        throw IllegalStateException(clientLabel + decrypt(798871650 - (-23840).toChar().code, 798871650 - 29771, stringKey.toInt()) + connectionCode)
    }
  }

  /**
   * Each known reason becomes a pair of code and text. The pair is destructured and the code
   * converted with toExitCode. An unlisted reason throws IllegalStateException.
   */
  private fun ConnectionStateKind.Declined.toTerminatedState(): ConnectionStateKind.Terminated =
    when (reason) {
      ConnectionDeclineReason.UserDeclined ->
        ConnectionCode.CONNECTION_DECLINED to DeclineReasonText(ConnectionDeclineReason.UserDeclined).text()

      ConnectionDeclineReason.GuestLimitReached ->
        ConnectionCode.GUEST_LIMIT_REACHED to DeclineReasonText(ConnectionDeclineReason.GuestLimitReached).text()

      ConnectionDeclineReason.OtherControllerLaunched ->
        ConnectionCode.OTHER_CONTROLLER_LAUNCHED to DeclineReasonText(ConnectionDeclineReason.OtherControllerLaunched).text()

      ConnectionDeclineReason.HostExit ->
        ConnectionCode.HOST_EXIT to DeclineReasonText(ConnectionDeclineReason.HostExit).text()

      else -> throw IllegalStateException(decrypt(2142732360 - 3935, -2142732360 - -21090, 29177855567971L.toInt()) + reason)
    }.let { (connectionCode, message) ->
      ConnectionStateKind.Terminated(connectionCode.toExitCode(), message)
    }

  // Strings are kept encrypted and decoded lazily on first use.
  private companion object {
    /**
     * Seven masks, chosen in turn by index % 7 in decodeChunk.
     */
    private val CHUNK_MASKS = intArrayOf(8, 80, 20, 62, 15, 15, 7)

    /**
     * Holds 256 entries and is indexed by the low byte of a char, so any char gives an index in
     * range.
     */
    private val SUBSTITUTION = intArrayOf(
      129, 172, 12, 222, 137, 7, 61, 180, 82, 78,
      70, 193, 136, 86, 34, 110, 141, 107, 103, 14,
      9, 90, 224, 47, 44, 171, 106, 169, 0, 36,
      19, 97, 187, 13, 182, 31, 236, 253, 59, 190,
      238, 69, 242, 1, 233, 51, 159, 32, 201, 209,
      135, 197, 117, 246, 81, 173, 100, 235, 216, 42,
      88, 131, 41, 84, 165, 204, 199, 195, 189, 26,
      218, 22, 214, 251, 202, 248, 28, 29, 38, 226,
      250, 109, 230, 213, 243, 16, 210, 192, 151, 76,
      77, 158, 67, 121, 217, 225, 174, 176, 66, 205,
      122, 35, 92, 146, 25, 115, 80, 49, 161, 111,
      252, 145, 152, 104, 198, 68, 93, 132, 11, 164,
      27, 5, 160, 17, 40, 74, 55, 153, 18, 21,
      206, 128, 94, 191, 116, 170, 108, 98, 50, 255,
      23, 200, 48, 119, 58, 15, 155, 120, 133, 123,
      208, 196, 64, 89, 45, 138, 168, 114, 6, 234,
      2, 240, 101, 30, 212, 163, 3, 203, 46, 175,
      185, 188, 63, 227, 130, 85, 154, 57, 207, 167,
      8, 157, 232, 149, 60, 118, 142, 162, 254, 43,
      20, 186, 150, 83, 183, 53, 177, 244, 228, 194,
      239, 112, 237, 219, 124, 72, 223, 181, 87, 179,
      56, 125, 37, 229, 140, 143, 156, 99, 39, 148,
      102, 127, 71, 4, 52, 134, 33, 113, 166, 184,
      249, 10, 231, 65, 105, 62, 247, 54, 139, 147,
      91, 95, 144, 211, 221, 24, 245, 241, 73, 75,
      220, 96, 178, 215, 79, 126
    )

    /**
     * Filled once in init with the 9 chunks; decrypt reads a chunk by slot and DECRYPTED_STRINGS
     * caches its result under the same slot.
     */
    private val ENCRYPTED_STRINGS: Array<String?>
    private val DECRYPTED_STRINGS: Array<String?>

    init {
      // Room for exactly 9 chunks across both blocks; a tenth would overflow count.
      val strings = arrayOfNulls<String>(9)
      var count = 0
      var data = ""
      var dataLength = data.length
      // The first chunk of a block has its length set here, not read from data. A position of -1
      // makes the increment at the top of the loop land on 0.
      var chunkLength = 2
      var position = -1
      var seed = 109
      var lastBlock = false
      // Each chunk is preceded by its length; the second block uses another seed.
      while (true) {
        position++
        strings[count++] = decodeChunk(data.substring(position, position + chunkLength), seed)
        position += chunkLength
        if (position < dataLength) {
          // The char after a chunk holds the next chunk's length. The position++ at the top of the
          // loop then steps past that char.
          chunkLength = data[position].code
          continue
        }
        // Stops after the second block is used up; otherwise the second block's settings are
        // loaded below.
        if (lastBlock) break
        data = ""
        dataLength = data.length
        chunkLength = 30
        position = -1
        seed = 123
        lastBlock = true
      }
      ENCRYPTED_STRINGS = strings
      DECRYPTED_STRINGS = arrayOfNulls(9)
    }

    private fun decodeChunk(chunk: String, seed: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      // The body runs before the test, so the chunk must hold at least one char.
      do {
        // XORs each char with the seed combined with a cycling mask. With seed 109 and index 8,
        // the mask is CHUNK_MASKS[1] = 80, so the char is XORed with 109 xor 80 = 61.
        chars[index] = (chars[index].code xor (seed xor CHUNK_MASKS[index % 7])).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    private fun decrypt(index: Int, mix: Int, key: Int): String {
      // Keeps the low 16 bits of index xor key xor 0x1882. The result must fall in 0..8, or the
      // array access throws.
      val slot = (index xor key xor 0x1882) and 0xffff
      if (DECRYPTED_STRINGS[slot] == null) {
        val chars = ENCRYPTED_STRINGS[slot]!!.toCharArray()
        val offset = SUBSTITUTION[chars[0].code and 0xff]
        val combined = mix xor key
        // Worked example: if combined is 0x1234 and offset is 0x40, then evenKey = 0x34 - 0x40 =
        // -12, wrapped to 244. oddKey = 0x12 - 0x40 = -46, wrapped to 210.
        var evenKey = (combined and 0xff) - offset
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((combined and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3, then XORs in the char just decoded, so each key
            // byte depends on the text before it. Even and odd positions keep separate keys.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Once a slot has been decoded, every later call for it returns the cached string.
        DECRYPTED_STRINGS[slot] = String(chars).intern()
      }
      return DECRYPTED_STRINGS[slot]!!
    }
  }
}
