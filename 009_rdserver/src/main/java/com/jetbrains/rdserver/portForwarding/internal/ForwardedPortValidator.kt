/*
 * Decides whether a forwarded port may be added beside the ports already in the list, returning
 * null when it may and a PortForwardingResult naming the first problem found otherwise.
 * validatePort picks a check by the port's configuration kind. Direct ports are checked against
 * the backend side, reversed ports against the frontend side, and exposed ports only for range.
 * Exception and debug messages use text decoded at run time by decryptString and cached in
 * decryptedStrings.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration

/**
 * Singleton with no per-call state; its only mutable state is the lazily filled decoded-string
 * cache.
 */
internal object ForwardedPortValidator {
  // Per-character XOR mask used when unpacking the string table chunks
  private val CHUNK_MASK = intArrayOf(54, 125, 61, 6, 84, 122, 75)

  // Lookup of the key offset, indexed by the low byte of an encrypted string's first character
  private val KEY_TABLE = intArrayOf(
    235, 83, 222, 15, 138, 58, 68, 189, 161, 24,
    74, 234, 252, 162, 246, 96, 47, 86, 130, 166,
    146, 0, 85, 128, 48, 105, 99, 176, 184, 167,
    110, 187, 100, 163, 221, 90, 65, 113, 199, 125,
    236, 17, 38, 35, 34, 158, 181, 194, 5, 210,
    6, 80, 178, 72, 20, 9, 156, 169, 135, 182,
    240, 179, 84, 186, 112, 165, 19, 89, 198, 94,
    126, 230, 180, 148, 1, 71, 59, 183, 168, 152,
    143, 207, 67, 119, 107, 14, 145, 233, 92, 149,
    44, 55, 202, 69, 175, 196, 177, 220, 52, 151,
    21, 37, 78, 170, 64, 115, 39, 164, 140, 116,
    197, 193, 60, 32, 227, 209, 11, 81, 30, 36,
    201, 2, 160, 225, 12, 242, 75, 87, 31, 127,
    255, 43, 61, 229, 248, 231, 154, 117, 118, 91,
    142, 224, 219, 237, 129, 23, 212, 29, 144, 239,
    88, 103, 232, 173, 7, 40, 250, 188, 28, 206,
    111, 200, 203, 27, 213, 123, 247, 82, 41, 241,
    10, 131, 150, 70, 251, 56, 62, 108, 244, 137,
    218, 136, 134, 8, 211, 97, 217, 185, 204, 192,
    159, 216, 254, 228, 50, 13, 253, 73, 190, 54,
    49, 155, 132, 141, 191, 95, 208, 120, 124, 66,
    109, 243, 249, 16, 4, 98, 147, 79, 153, 102,
    93, 133, 172, 215, 157, 22, 205, 33, 245, 139,
    45, 26, 18, 223, 63, 104, 46, 226, 76, 171,
    42, 57, 25, 121, 238, 114, 51, 3, 77, 53,
    122, 106, 174, 101, 195, 214
  )

  private val encryptedStrings: Array<String?> = arrayOfNulls<String>(8).also {
    val next = unmaskChunks("", 5, 112, it, 0)
    unmaskChunks("", 'C'.code, 51, it, next)
  }

  /**
   * Cache of decoded text indexed by slot; it holds 8 entries, so only slot values 0 to 7 index it
   * without throwing.
   */
  private val decryptedStrings: Array<String?> = arrayOfNulls<String>(8)

  private val logger = logger<ForwardedPortValidator>()

  // Splits a blob of length-prefixed chunks (the first length is given) and unmasks each chunk into the target table
  private fun unmaskChunks(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
    var index = start
    var length = firstLength
    var position = 0
    while (true) {
      val chars = blob.substring(position, position + length).toCharArray()
      var j = 0
      do {
        chars[j] = (chars[j].code xor (key xor CHUNK_MASK[j % 7])).toChar()
        j++
      } while (j < chars.size)
      target[index++] = String(chars).intern()
      position += length
      if (position >= blob.length) return index
      length = blob[position].code
      position++
    }
  }

  /**
   * Decodes the entry at the slot derived from id and salt, caching the result so each slot is
   * decoded only once. seed and salt together set the two starting keys.
   */
  private fun decryptString(id: Int, seed: Int, salt: Int): String {
    // The slot is masked to 16 bits before use as an index.
    val slot = (id xor salt xor 0xffffc355.toInt()) and 0xffff
    decryptedStrings[slot]?.let { return it }
    val chars = encryptedStrings[slot]!!.toCharArray()
    // The first character's low byte picks an offset from KEY_TABLE that is subtracted from both
    // starting keys.
    val offset = KEY_TABLE[chars[0].code and 0xff]
    val mixed = seed xor salt
    // Even positions start from the low byte of seed xor salt and odd positions from the next
    // byte, each wrapped back into 0 to 255 after subtracting the offset.
    var evenKey = (mixed and 0xff) - offset
    if (evenKey < 0) evenKey += 256
    var oddKey = ((mixed and 0xffff) ushr 8) - offset
    if (oddKey < 0) oddKey += 256
    for (i in chars.indices) {
      if (i % 2 == 0) {
        chars[i] = (chars[i].code xor evenKey).toChar()
        // The key is rotated right by 3 within 8 bits and then xored with the decoded character,
        // so each character depends on the earlier ones of the same parity. For example, key 0x10
        // with decoded 'A' (0x41) gives 0x02 or 0x200 = 0x202, xor 0x41 = 0x243, masked to 0x43.
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
      }
      else {
        chars[i] = (chars[i].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
      }
    }
    // Interned and stored, so later calls for the same slot return this same instance.
    val decrypted = String(chars).intern()
    decryptedStrings[slot] = decrypted
    return decrypted
  }

  /**
   * Global and per-client direct ports share the direct check. The branches are tried in order, so
   * a configuration matching several predicates takes the first. An unrecognised configuration
   * throws IllegalStateException with its class name. Every result, including null for a valid
   * port, is logged at debug level.
   */
  fun validatePort(ports: List<ForwardedPort>, port: ForwardedPort): PortForwardingResult? {
    val configuration = port.configuration
    val result = when {
      configuration.isGlobalForwardedPort() -> validateDirectPort(ports, port)
      configuration.isPerClientDirectForwardedPort() -> validateDirectPort(ports, port)
      configuration.isPerClientReversedForwardedPort() -> validateReversePort(ports, port)
      configuration.isExposedPort() -> validateExposedPort(port)
      else -> throw IllegalStateException(decryptString(1505076810 - 26790, 1505076810 - 10656, 29642359242483L.toInt()) + configuration::class.simpleName)
    }
    logger.debug { decryptString(1505076810 - 26789, 1505076810 - 31341, 29642359242483L.toInt()) + result }
    return result
  }

  /**
   * Returns null inside PortForwardingConfiguration.validPortsRange; otherwise returns a result
   * carrying both the rejected number and the range.
   */
  fun validatePortInRange(portNumber: Int): PortForwardingResult? {
    if (portNumber !in PortForwardingConfiguration.validPortsRange)
      return PortForwardingResult.PortOutOfValidRange(portNumber, PortForwardingConfiguration.validPortsRange)
    return null
  }

  /**
   * The checks run as range, then duplicate, then cycle, and only the first failure is returned. A
   * port of the wrong kind fails require with IllegalArgumentException instead of producing a
   * result.
   */
  private fun validateDirectPort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    require(forwardedPort.configuration.isGlobalForwardedPort() || forwardedPort.configuration.isPerClientDirectForwardedPort())
    { decryptString(1740085320 + 29781, -1740085320 - 33065, 77737167933388L.toInt()) + forwardedPort.configuration.javaClass.simpleName }
    val targetPort = forwardedPort.targetPortNumber

    val portRangeValidation = validatePortInRange(targetPort)
    if (portRangeValidation != null) return portRangeValidation

    // Any backend-side port that already uses the same target number makes this a duplicate.
    val alreadyForwarded = ForwardedPortsFilter.filterBackendForwardedPorts(ports, targetPort)
    if (alreadyForwarded.isNotEmpty()) return PortForwardingResult.PortAlreadyForwarded(targetPort)
    if (isBackendCyclicForwarding(ports, targetPort)) return PortForwardingResult.CyclicForwardingError(targetPort)
    return null
  }

  /**
   * Mirrors validateDirectPort, but looks for duplicates and cycles on the frontend side.
   */
  private fun validateReversePort(ports: List<ForwardedPort>, forwardedPort: ForwardedPort): PortForwardingResult? {
    require(forwardedPort.configuration.isPerClientReversedForwardedPort())
    { decryptString(436200960 - 37104, 436200960 - 36727, 23853812192832L.toInt()) + forwardedPort.configuration.javaClass.simpleName }

    val targetPort = forwardedPort.targetPortNumber
    val portRangeValidation = validatePortInRange(targetPort)
    if (portRangeValidation != null) return portRangeValidation

    val alreadyForwarded = ForwardedPortsFilter.filterFrontendForwardedPorts(ports, targetPort)
    if (alreadyForwarded.isNotEmpty()) return PortForwardingResult.PortAlreadyForwarded(targetPort)
    if (isFrontendCyclicForwarding(ports, targetPort)) return PortForwardingResult.CyclicForwardingError(targetPort)

    return null

  }

  /**
   * Exposed ports are checked only for range; duplicates and cycles are not examined.
   */
  private fun validateExposedPort(forwardedPort: ForwardedPort): PortForwardingResult? {
    require(forwardedPort.configuration.isExposedPort()) { decryptString(1505994300 - 36663, -1505994300 + 32317, 52130807075926L.toInt()) + forwardedPort.configuration::class.simpleName }
    val portRangeValidation = validatePortInRange(forwardedPort.targetPortNumber)
    return portRangeValidation
  }

  private fun isCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    return isBackendCyclicForwarding(ports, portNumber) || isFrontendCyclicForwarding(ports, portNumber)
  }

  /**
   * Looks for a loop through portNumber on the backend: direct ports targeting it paired with
   * reversed ports whose counterpart is it. If either list is empty, ifEmpty returns false at
   * once. Otherwise every pair is tested until one forms a loop.
   */
  private fun isBackendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val oneWayDirectPorts = ForwardedPortsFilter
      .filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.DIRECT, portNumber).ifEmpty { return false }

    val oneWayReversePorts = ForwardedPortsFilter
      .filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.REVERSED, portNumber).ifEmpty { return false }

    return oneWayDirectPorts.any { oneWayDirectPort ->
      oneWayReversePorts.any { oneWayReversePort ->
        isPortsCauseCyclicForwarding(oneWayDirectPort, oneWayReversePort)
      }
    }
  }

  /**
   * Same search with the roles swapped: direct ports whose counterpart is portNumber and reversed
   * ports targeting it.
   */
  private fun isFrontendCyclicForwarding(ports: List<ForwardedPort>, portNumber: Int): Boolean {
    val oneWayDirectPorts = ForwardedPortsFilter
      .filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.DIRECT, portNumber).ifEmpty { return false }

    val oneWayReversePorts = ForwardedPortsFilter
      .filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.REVERSED, portNumber).ifEmpty { return false }

    return oneWayDirectPorts.any { oneWayDirectPort ->
      oneWayReversePorts.any { oneWayReversePort ->
        isPortsCauseCyclicForwarding(oneWayDirectPort, oneWayReversePort)
      }
    }
  }

  /**
   * A pair forms a loop only when the two ports mirror each other exactly. For example, a direct
   * port with target 8080 and counterpart 3000 loops with a reversed port with target 3000 and
   * counterpart 8080. If that reversed port's counterpart were 9090, the first comparison would
   * already return false.
   */
  private fun isPortsCauseCyclicForwarding(directPort: ForwardedPort, reversePort: ForwardedPort): Boolean {
    val directTargetPort = directPort.targetPortNumber
    val reverseCounterpartPort = reversePort.counterpartPortNumber
    if (directTargetPort != reverseCounterpartPort) return false

    val directCounterpartPort = directPort.counterpartPortNumber
    val reverseTargetPort = reversePort.targetPortNumber
    val isCyclicForwarding = directCounterpartPort == reverseTargetPort
    return isCyclicForwarding
  }
}
