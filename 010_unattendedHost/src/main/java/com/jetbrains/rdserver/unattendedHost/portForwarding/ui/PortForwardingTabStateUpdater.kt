/*
 * Keeps the port forwarding tab's row data in step with per-client port events. Every listener
 * method first skips ports that ForwardedPortUtil reports as non-user TCP ports. It then looks up
 * the matching row through findForwardedPortUiDataForPort, which searches one of three lists in
 * the shared PortForwardingTabState, and changes that row's properties. portAdded and portRemoved
 * add rows to that state and remove them from it; the other events edit an existing row and do
 * nothing when no row is found. Log texts are kept encoded in a companion table and are decoded
 * lazily, then cached.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

/**
 * The lifetime is handed to every row this listener creates, and the state is the shared model it
 * mutates.
 */
class PortForwardingTabStateUpdater(private val lifetime: Lifetime, private val state: PortForwardingTabState) : PerClientPortListener {
  companion object {
    // per-character masks used when unpacking the packed string table
    private val SEGMENT_MASKS = intArrayOf(34, 81, 30, 124, 96, 87, 120)

    // maps the first character of a packed string to the base of its key
    private val KEY_SUBSTITUTION = intArrayOf(
      39, 12, 178, 65, 99, 217, 249, 78, 104, 200,
      181, 123, 135, 245, 220, 72, 133, 58, 201, 77,
      142, 184, 134, 166, 27, 11, 149, 41, 56, 141,
      59, 140, 189, 2, 173, 152, 221, 131, 228, 113,
      128, 38, 163, 102, 159, 143, 70, 115, 208, 46,
      206, 81, 145, 205, 66, 15, 229, 47, 118, 219,
      125, 226, 253, 235, 84, 86, 62, 21, 137, 10,
      26, 53, 243, 106, 188, 180, 227, 109, 5, 75,
      244, 129, 172, 130, 213, 246, 9, 112, 37, 44,
      158, 3, 51, 199, 214, 195, 212, 215, 248, 254,
      225, 176, 211, 147, 63, 167, 126, 193, 111, 16,
      255, 151, 203, 157, 236, 202, 216, 223, 127, 250,
      187, 24, 234, 122, 148, 232, 85, 40, 120, 74,
      183, 186, 164, 60, 222, 14, 18, 194, 29, 33,
      57, 144, 160, 55, 155, 73, 90, 23, 231, 30,
      98, 168, 175, 156, 190, 150, 13, 241, 52, 252,
      209, 107, 68, 238, 233, 204, 95, 185, 210, 20,
      89, 82, 242, 132, 0, 170, 54, 165, 161, 79,
      69, 88, 49, 162, 42, 71, 45, 174, 224, 101,
      230, 83, 153, 32, 34, 100, 17, 136, 191, 124,
      237, 1, 177, 93, 25, 19, 35, 240, 117, 169,
      196, 8, 182, 146, 91, 207, 139, 247, 6, 239,
      192, 43, 64, 103, 76, 31, 96, 61, 121, 28,
      114, 179, 97, 7, 48, 198, 92, 22, 87, 67,
      197, 251, 218, 108, 105, 171, 154, 50, 138, 80,
      110, 36, 94, 116, 119, 4
    )

    /**
     * Both arrays are filled once, when the companion initializes. decodedStrings has the same 13
     * slots and caches decoded entries by index.
     */
    private val packedStrings: Array<String?> = unpackStringTable()
    private val decodedStrings = arrayOfNulls<String>(13)

    private val logger = Logger.getInstance(Companion::class.java)

    private fun unpackStringTable(): Array<String?> {
      // The second run starts at the count returned by the first, so the two calls must stay in
      // this order.
      val table = arrayOfNulls<String>(13)
      val count = unpackSegments("", 8, 119, table, 0)
      unpackSegments("", 13, 65, table, count)
      return table
    }

    // each segment after the first is prefixed by a character holding its length
    private fun unpackSegments(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      // The first segment's length is given; every later length is read from the character that
      // precedes its segment.
      var count = start
      var length = firstLength
      var offset = 0
      while (true) {
        val chars = packed.substring(offset, offset + length).toCharArray()
        for (j in chars.indices) {
          // The mask cycles over the 7 entries by position, so character 8 uses SEGMENT_MASKS[1].
          chars[j] = (chars[j].code xor (key xor SEGMENT_MASKS[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        offset += length
        // The loop stops once offset reaches the end of the packed text.
        if (offset >= packed.length) return count
        length = packed[offset].code
        offset++
      }
    }

    // decodes an entry of the packed string table on first use and caches it
    private fun decryptString(selector: Int, keyMix: Int, seed: Int): String {
      // The 16-bit result must fall in 0..12, or the array access throws.
      val index = (selector xor seed xor 0x23fb) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = packedStrings[index]!!.toCharArray()
      // The low byte of the first character selects the base from the 256-entry table.
      val base = KEY_SUBSTITUTION[chars[0].code and 0xff]
      val mixed = keyMix xor seed
      // Each key byte is a byte of keyMix xor seed minus base, wrapped into 0..255. For example, a
      // byte of 10 with base 39 gives -29 + 256 = 227.
      var low = (mixed and 0xff) - base
      if (low < 0) low += 256
      var high = ((mixed and 0xffff) ushr 8) - base
      if (high < 0) high += 256
      for (j in chars.indices) {
        // Even positions use the low key and odd positions the high key. After each character,
        // that key is rotated right by 3 within 8 bits and xored with the decoded character.
        // Decoding must therefore run in order from the start. For example, a key of 1 rotates to
        // 32.
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor low).toChar()
          low = (((low ushr 3) or (low shl 5)) xor chars[j].code) and 0xff
        } else {
          chars[j] = (chars[j].code xor high).toChar()
          high = (((high ushr 3) or (high shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interning and caching mean later calls return the stored instance without decoding again.
      val decoded = String(chars).intern()
      decodedStrings[index] = decoded
      return decoded
    }
  }

  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return
    // No row is added while state.isSaving is true.
    if (state.isSaving) return

    val existingUiData = findForwardedPortUiDataForPort(port)
    // A port that already has a row is ignored, so each port gets at most one row.
    if (existingUiData != null) return

    // The new row is bound to this listener's lifetime.
    val newUiData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
    state.addForwardedPort(newUiData)
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val existingUiData = findForwardedPortUiDataForPort(port)
    if (existingUiData == null) {
      // When no row is found, the removal is only logged.
      logger.info(decryptString(1985055150 - 3471, -1985055150 - -13065, 65225358401506L.toInt()))
      return
    }

    state.removeForwardedPort(existingUiData)
  }

  override fun nameChanged(session: ClientAppSession, port: ForwardedPort, oldName: String?, newName: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port) ?: return
    // A null new name is stored as an empty string.
    uiData.nameProperty?.set(newName.orEmpty())
  }

  override fun descriptionChanged(session: ClientAppSession, port: ForwardedPort, oldDescription: String?, newDescription: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port) ?: return
    val descriptionProperty = uiData.descriptionProperty
    descriptionProperty?.set(newDescription.orEmpty())
  }

  override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    // A null icon leaves the current icon in place, whereas null names, descriptions and tooltips
    // are stored as empty text.
    val icon = newIcon ?: return

    val uiData = findForwardedPortUiDataForPort(port) ?: return
    val statusProperty = uiData.statusProperty
    val statusIconProperty = statusProperty?.icon
    statusIconProperty?.set(icon)
  }

  override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port) ?: return
    val tooltipProperty = uiData.tooltipProperty
    tooltipProperty?.set(newTooltip.orEmpty())
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val existingUiData = findForwardedPortUiDataForPort(port)
    if (existingUiData == null) {
      logger.info(decryptString(-134346750 - 22275, -134346750 - 27460, 134080154669827L.toInt()))
      return
    }

    // The tooltip is overwritten with the reason, or with empty text when the reason is null.
    existingUiData.isReadOnlyProperty.set(true)
    existingUiData.tooltipProperty.set(reason.orEmpty())
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port) ?: return
    val localPortValueProperty = uiData.localPortValueProperty
    // The exposed URL is shown in the row's local port value.
    localPortValueProperty?.set(newUrl)
  }

  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) return

    val uiData = findForwardedPortUiDataForPort(port) ?: return
    // Updating the fields that depend on socket state is left to the row itself.
    uiData.updateStateDependentData(newState)
  }


  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    // The per-client reversed test runs first, so a configuration that passes both tests is
    // searched in the reverse list.
    val list = if (port.configuration.isPerClientReversedForwardedPort()) {
      state.reverseForwardPorts
    } else if (port.configuration.isExposedPort()) {
      state.exposedPorts
    } else {
      state.directForwardPorts
    }

    // The first row that matches by either rule is returned. The second rule parses the row's
    // remote port text, so "8080" matches a target port of 8080, and text that is not a number
    // never matches.
    val foundElement = list.find {
      val forwardPort = it.forwardedPortProperty.value

      // in case of exposed ports, check if targetPortNumber points to the same ForwardedPort
      if (forwardPort != null && forwardPort.targetPortNumber.equals(port))
        return@find true

      val remote = it.remotePortValueProperty.value.toIntOrNull()
      if(remote == null)
        false
      else
        remote.equals(port.targetPortNumber)
    }
    // Every lookup is logged with the found row's name and forwarded port, or with null when
    // nothing matched.
    logger.info("${decryptString(2142601290 + 20352, -2142601290 - 4844, 111443659058235L.toInt())}${foundElement?.name}${decryptString(2142601290 + 20353, -2142601290 - 819, 111443659058235L.toInt())}${foundElement?.forwardedPortProperty?.value}")
    return foundElement
  }
}
