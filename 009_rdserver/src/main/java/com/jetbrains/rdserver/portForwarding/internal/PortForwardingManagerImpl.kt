/*
 * Keeps one observable list of forwarded ports and changes it only on the event dispatch thread.
 * Direct ports are built, checked against a snapshot of the list and appended. Reverse ports also
 * need confirmation through the controller session's protocol model, and are checked a second time
 * after it, because the list can change while the confirmation is awaited. The deprecated
 * createPort turns error results into exceptions. Log and error texts come from a companion table
 * that is filled when the class initialises and decoded per index on first use, then cached.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

/**
 * The shared state is the single list behind forwardedPorts; every add and remove below goes
 * through mutableForwardedPortsList, so the read-only view and the filters always see the current
 * entries.
 */
abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {

    /**
     * Starts false; while it stays false, both create methods fail through
     * assertPortForwardingEnabled with an IllegalArgumentException before any port is built.
     */
    val portForwardingEnabled = Property(false)

    private val mutableForwardedPortsList = ViewableList<ForwardedPortImpl>()
    /**
     * Exposes the same list object under its read-only interface, so the filter and validator
     * calls see each add and remove as soon as it happens.
     */
    internal val forwardedPorts: IViewableList<ForwardedPortImpl>
        get() = mutableForwardedPortsList

    @Deprecated(message = "Please use tryCreatePort() method instead.")
    protected fun createPort(
        portNumber: Int,
        labels: Set<String>,
        configuration: PortConfiguration,
        presentation: PortPresentation,
    ): ForwardedPort {
        // Success yields the new port. PortAlreadyForwarded becomes a
        // PortAlreadyForwardedException that carries the conflicting port. Any other error is
        // thrown as an IllegalStateException by error().
        return when (val result = createDirectPort(portNumber, configuration, presentation, labels)) {
            is PortForwardingResult.Success -> result.port
            is PortForwardingResult.Error -> {
                if (result is PortForwardingResult.PortAlreadyForwarded) {
                    // A per-client reversed configuration is matched against frontend ports with
                    // the same number; every other configuration is matched against backend ports.
                    val perClientPorts = if (configuration.isPerClientReversedForwardedPort())
                        ForwardedPortsFilter.filterFrontendForwardedPorts(forwardedPorts, portNumber)
                    else
                        ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
                    // single() throws unless the filter finds exactly one port, so this path
                    // expects one existing match for the number.
                    throw PortAlreadyForwardedException(result.message, perClientPorts.single())
                }
                else error(result.message)
            }
        }
    }

    /**
     * A non-null validator result is returned unchanged and nothing is added; otherwise the new
     * port is appended and wrapped in Success.
     */
    protected fun createDirectPort(
        portNumber: Int,
        configuration: PortConfiguration,
        presentation: PortPresentation,
        labels: Set<String> = emptySet(),
    ): PortForwardingResult {
        // Only the low 32 bits of the literal survive toInt(); this value is the methodKey passed
        // to each decryptString call in this method.
        val stringKey = 32380825766829L.toInt()
        // Throws when called off the event dispatch thread, which keeps every list mutation on
        // that single thread.
        ThreadingAssertions.assertEventDispatchThread()
        assertPortForwardingEnabled()

        val newPort =
            ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
        // toList() gives the validator a fixed copy rather than the live list.
        val invalidReason = ForwardedPortValidator.validatePort(forwardedPorts.toList(), newPort)
        if (invalidReason != null) return invalidReason

        // The arguments are evaluated before the add below, so a configuration that getMoniker
        // rejects throws here and the port is never stored.
        logger.info(
            decryptString(-1067341726, 1067341970, stringKey) + portNumber +
                    decryptString(-1067341715, -1067339657, stringKey) + newPort.configuration::class.java.simpleName +
                    decryptString(-1067341716, 1067349231, stringKey) + getMoniker(configuration) +
                    decryptString(-1067341713, -1067341857, stringKey) + labels
        )
        mutableForwardedPortsList.add(newPort)
        logger.info(decryptString(-1067341714, 1067345130, stringKey) + portNumber)

        return PortForwardingResult.Success(newPort)
    }

    /**
     * Same steps as createDirectPort, plus a suspending user confirmation between validation and
     * the add.
     */
    protected suspend fun createReversePort(
        portNumber: Int,
        configuration: PortConfiguration,
        presentation: PortPresentation,
        labels: Set<String> = emptySet(),
    ): PortForwardingResult {
        val stringKey = 94675220404635L.toInt()
        ThreadingAssertions.assertEventDispatchThread()
        assertPortForwardingEnabled()

        val newPort =
            ForwardedPortImpl.create(portNumber, labels, configuration, presentation)
        val resultValue = ForwardedPortValidator.validatePort(forwardedPorts.toList(), newPort)
        if (resultValue != null) return resultValue

        // Suspends until the controller side answers; a refusal returns DeclinedByUsers and leaves
        // the list untouched.
        if (!isForwardingConfirmed(portNumber)) return PortForwardingResult.DeclinedByUsers(portNumber)
        // Validation runs again because other event-thread work can add a conflicting port while
        // the confirmation above is pending.
        ForwardedPortValidator.validatePort(forwardedPorts.toList(), newPort)?.let { return it }

        mutableForwardedPortsList.add(newPort)

        logger.info(decryptString(-1256310178, 1256294759, stringKey) + portNumber)

        return PortForwardingResult.Success(newPort)
    }

    override fun isPortForwardingEnabled() = portForwardingEnabled.value

    /**
     * Ports found in the list are marked invalid first and then removed, and remove's result is
     * returned. Unknown ports are only logged at debug level and give false.
     */
    @RequiresEdt
    override fun removePort(port: ForwardedPort): Boolean {
        val stringKey = 55995441060097L.toInt()
        logger.info(decryptString(-1952433448, -1952437256, stringKey) + port.targetPortNumber)
        // The cast cannot fail for a port found here, because the list holds only
        // ForwardedPortImpl entries.
        return if (mutableForwardedPortsList.contains(port)) {
            (port as ForwardedPortImpl).isValid = false
            mutableForwardedPortsList.remove(port)
        } else {
            if (logger.isDebugEnabled) logger.debug(
                decryptString(-1952433445, -1952423649, stringKey) + port.targetPortNumber +
                        decryptString(-1952433446, 1952440521, stringKey),
                null
            )
            false
        }
    }

    /**
     * Scans the live list in order and copies each port whose labels contain an exact match; the
     * result is empty when none match.
     */
    @RequiresEdt
    override fun getPorts(label: String): List<ForwardedPort> {
        val ports = mutableListOf<ForwardedPort>()
        mutableForwardedPortsList.forEach { if (it.labels.contains(label)) ports.add(it) }
        return ports
    }

    @RequiresEdt
    override fun getPorts(): List<ForwardedPort> {
        // Returns a copy, so later changes to the managed list do not show through the returned
        // list.
        return mutableForwardedPortsList.toList()
    }

    @RequiresEdt
    @Deprecated(message = "Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
    override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
        // Keeps only DIRECT ports whose target number equals hostPortNumber.
        return ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(
            forwardedPorts,
            PortDirectionType.DIRECT,
            hostPortNumber
        )
    }

    /**
     * The target number must be in the valid range. The first branch that matches then decides: a
     * global configuration checked as non-per-client, a per-client TCP forwarding or a per-client
     * reversed configuration each check for an existing backend port, and the per-client ones also
     * check the preferred number. Anything else must be an exposed port. For example, a global
     * configuration checked with isPerClient true skips the first branch and must pass
     * isExposedPort.
     */
    private fun ForwardedPort.checkPort(isPerClient: Boolean) {
        val stringKey = 48607849507485L.toInt()
        check(targetPortNumber in PortForwardingConfiguration.validPortsRange) {
            decryptString(-1704605374, 1704616554, stringKey) + targetPortNumber +
                    decryptString(-1704605363, -1704610836, stringKey)
        }

        val configuration = this.configuration
        if (configuration.isGlobalForwardedPort() && !isPerClient) {
            assertPortNotForwarded(targetPortNumber)
            return
        }

        if (configuration is PerClientTcpForwardingConfigurationImpl && isPerClient) {
            assertPortNumber(configuration.attributes.preferredPortNumber)
            assertPortNotForwarded(targetPortNumber)
            return
        }

        if (configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient) {
            assertPortNumber(configuration.attributes.preferredPortNumber)
            assertPortNotForwarded(targetPortNumber)
            return
        }

        check(configuration.isExposedPort()) {
            decryptString(-1704605364, -1704599504, stringKey) + configuration::class.java.name
        }
    }

    /**
     * Gives the URL for a URL exposure or the type name for TCP forwarding; any other
     * configuration class throws an IllegalStateException.
     */
    private fun getMoniker(configuration: PortConfiguration): String {
        return when (configuration) {
            is PortConfiguration.UrlExposure -> configuration.exposedUrl
            is PortConfiguration.TcpForwarding -> configuration.type.toString()
            else -> error(decryptString(-1569622618, 1569633755, 93902439634552L.toInt()) + configuration::class.java)
        }
    }

    /**
     * Uses require, so a disabled manager surfaces as IllegalArgumentException and not
     * IllegalStateException.
     */
    private fun assertPortForwardingEnabled() {
        require(isPortForwardingEnabled()) {
            decryptString(566168634, -566183433, 36077159100391L.toInt())
        }
    }

    /**
     * Checks the preferred port number against the same range that checkPort applies to the target
     * number.
     */
    private fun assertPortNumber(portNumber: Int) {
        val validPortsRange = PortForwardingConfiguration.validPortsRange
        check(portNumber in validPortsRange) {
            decryptString(-398292371, -398272109, 31628537440703L.toInt()) + portNumber
        }
    }

    /**
     * Same range check as assertPortNumber; only the message differs, since this one includes the
     * range as well as the number.
     */
    private fun assertPortNumberInRange(portNumber: Int) {
        val stringKey = 29453975054909L.toInt()
        check(portNumber in PortForwardingConfiguration.validPortsRange) {
            decryptString(910674414, 910668592, stringKey) + PortForwardingConfiguration.validPortsRange +
                    decryptString(910674409, -910671965, stringKey) + portNumber
        }
    }

    /**
     * Only backend ports count as conflicts; when several share the number, the exception carries
     * the first.
     */
    private fun assertPortNotForwarded(portNumber: Int) {
        val stringKey = 31882982403341L.toInt()
        val existingPorts = ForwardedPortsFilter.filterBackendForwardedPorts(forwardedPorts, portNumber)
        if (existingPorts.isNotEmpty()) {
            throw PortAlreadyForwardedException(
                decryptString(-1440182568, -1440176780, stringKey) + portNumber +
                        decryptString(-1440182565, 1440177520, stringKey),
                existingPorts.first(),
            )
        }
    }

    /**
     * Without a controller session this throws instead of returning false, so createReversePort
     * fails rather than returning DeclinedByUsers. The answer is logged before it is returned.
     */
    private suspend fun isForwardingConfirmed(portNumber: Int): Boolean {
        val stringKey = 85387608619207L.toInt()
        val controllerSession =
            application.getControllerSessionOrNull()
                ?: error(decryptString(636214032, 636193145, stringKey) + portNumber)
        val result =
            controllerSession.protocol.portForwardingModel.askReverseForwardingConfirmation.startSuspending(portNumber)
        logger.info(
            decryptString(636214063, 636209204, stringKey) + portNumber +
                    decryptString(636214062, -636212635, stringKey) + result
        )
        return result
    }

    companion object {
        // Strings are kept encrypted and decrypted lazily on first use.
        private val encryptedStrings = arrayOfNulls<String>(36)
        /**
         * Per-index cache for decryptString; a slot stays null until that index is first
         * requested.
         */
        private val decryptedStrings = arrayOfNulls<String>(36)

        /**
         * Has 256 entries, so any low byte of a string's first character selects an offset.
         */
        private val keyTable = intArrayOf(
            90, 15, 229, 177, 76, 23, 74, 145, 195, 81, 93, 84, 240, 21, 171, 52,
            154, 29, 248, 38, 44, 138, 146, 63, 180, 99, 6, 60, 107, 30, 203, 40,
            112, 255, 7, 136, 48, 251, 172, 46, 238, 105, 200, 26, 91, 230, 25, 215,
            92, 110, 31, 51, 109, 158, 133, 246, 97, 132, 191, 4, 242, 11, 134, 73,
            50, 96, 176, 3, 75, 124, 212, 149, 189, 1, 249, 153, 55, 221, 8, 214,
            98, 69, 18, 47, 167, 68, 170, 164, 228, 72, 36, 83, 157, 113, 94, 62,
            201, 236, 174, 216, 254, 126, 218, 169, 16, 232, 243, 56, 237, 245, 0, 2,
            95, 117, 143, 181, 33, 233, 155, 34, 78, 59, 209, 65, 193, 156, 27, 49,
            61, 235, 225, 192, 54, 160, 103, 111, 89, 77, 183, 197, 128, 45, 247, 116,
            239, 42, 17, 19, 58, 118, 5, 213, 125, 28, 222, 139, 144, 220, 198, 202,
            39, 205, 101, 219, 70, 67, 10, 175, 106, 188, 140, 208, 86, 151, 227, 150,
            141, 223, 163, 250, 114, 43, 244, 88, 66, 166, 184, 71, 64, 20, 122, 14,
            178, 210, 226, 148, 186, 104, 168, 217, 135, 123, 9, 79, 22, 199, 147, 53,
            57, 161, 80, 131, 179, 159, 37, 187, 100, 115, 102, 130, 137, 204, 194, 206,
            165, 129, 120, 234, 152, 196, 82, 162, 142, 32, 85, 211, 12, 190, 87, 173,
            24, 119, 207, 35, 231, 252, 185, 13, 182, 41, 127, 121, 253, 224, 108, 241,
        )

        /**
         * The second call starts at the index the first returned, so the two runs fill adjacent
         * slots without overlap.
         */
        init {
            val nextIndex = unpackStrings("", 6, 110, encryptedStrings, 0)
            unpackStrings("", 47, 44, encryptedStrings, nextIndex)
        }

        private val logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

        // Splits length-prefixed segments out of the packed data and removes the first masking layer.
        private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, startIndex: Int): Int {
            // Each segment's length comes from the character just after the previous segment; the
            // first length is passed in. With firstLength 6, characters 0 to 5 form the first
            // string, position becomes 6, data[6] gives the next length, and the next loop starts
            // reading at 7.
            var index = startIndex
            var segmentLength = firstLength
            var position = -1
            while (true) {
                position++
                val chars = data.substring(position, position + segmentLength).toCharArray()
                for (charIndex in chars.indices) {
                    // The mask repeats every seven characters and is XORed with key, so character
                    // 9 uses 69 xor key.
                    val mask = when (charIndex % 7) {
                        0 -> 85
                        1 -> 69
                        2 -> 26
                        3 -> 108
                        4 -> 7
                        5 -> 127
                        else -> 56
                    }
                    chars[charIndex] = (chars[charIndex].code xor (key xor mask)).toChar()
                }
                target[index++] = String(chars).intern()
                position += segmentLength
                // Returns the next free slot once the data is used up, which lets init chain the
                // two calls.
                if (position >= data.length) return index
                segmentLength = data[position].code
            }
        }

        /**
         * Slot index is selector xor methodKey xor the constant, cut to 16 bits; it must fall
         * below 36 or the array access throws.
         */
        private fun decryptString(selector: Int, seed: Int, methodKey: Int): String {
            val index = (selector xor methodKey xor 0xffffa3c8.toInt()) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // Both starting keys are shifted by an offset taken from the keyTable entry for
                // the first character's low byte.
                val offset = keyTable[chars[0].code and 0xff]
                val mixed = seed xor methodKey
                // Subtraction wraps into 0..255; for example, a low byte of 10 with an offset of
                // 30 gives -20, which becomes 236.
                var evenKey = (mixed and 0xff) - offset
                if (evenKey < 0) evenKey += 256
                var oddKey = ((mixed and 0xffff) ushr 8) - offset
                if (oddKey < 0) oddKey += 256
                // Even and odd positions use separate keys. After each character is decoded, its
                // key is rotated right by three bits within a byte and XORed with the decoded
                // value: a key of 1 becomes 32 before that XOR.
                for (charIndex in chars.indices) {
                    if (charIndex % 2 == 0) {
                        chars[charIndex] = (chars[charIndex].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[charIndex].code) and 0xff
                    } else {
                        chars[charIndex] = (chars[charIndex].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[charIndex].code) and 0xff
                    }
                }
                // The decoded text is cached, so later calls with the same slot return it without
                // decoding again.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
