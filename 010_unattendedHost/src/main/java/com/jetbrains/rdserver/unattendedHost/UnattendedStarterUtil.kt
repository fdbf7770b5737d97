/*
 * Starts the IDE in unattended remote-development mode in two phases. premain runs first: it
 * decides whether to override the new UI for this session, sets needsToStoreNewUiInStart, and
 * turns unattended mode on in UnattendedModeManagerImpl. start runs later: it applies the initial
 * configuration, parses the -p and -l options from buildCommonRemoteModeCliOptions, records
 * restart arguments, and inside a telemetry span starts the manager and prints its direct link.
 * Most text comes from decryptString, which reads the table filled by the init block and caches
 * each decoded entry.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.logger
import com.intellij.platform.diagnostic.telemetry.TelemetryManager
import com.intellij.remoteDev.tracing.RDCT
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.IconManager
import com.intellij.ui.NewUiValue
import com.intellij.util.Restarter
import com.intellij.util.application
import com.jetbrains.rdserver.ports.FixedPortNumber
import com.jetbrains.rdserver.ports.PortSpec
import com.jetbrains.rdserver.unattendedHost.connection.UnattendedModeManagerImpl
import app.reflect.MemberResolver
import io.opentelemetry.api.trace.StatusCode
import java.lang.reflect.InvocationTargetException
import java.net.InetAddress
import java.nio.file.Files
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.cli.DefaultParser
import org.apache.commons.cli.Option
import org.apache.commons.cli.Options

object UnattendedStarterUtil {
    /**
     * Filled once by the init block with one entry per decoded chunk; decryptString reads it by
     * slot index.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Same 32-slot size as encryptedStrings; a slot stays null until decryptString first decodes
     * that entry.
     */
    private val decryptedStringCache: Array<String?>

    // Unpacks the string table: each chunk is prefixed by its length and masked with a rolling XOR
    init {
        // Only 32 slots exist, so the number of chunks read across both blocks must not exceed 32.
        val decoded = arrayOfNulls<String>(32)
        var count = 0
        var data = ""
        var dataLength = data.length
        var chunkLength = 25
        var offset = -1
        var xorBase = 50
        var lastBlock = false
        offset++
        var chunk = data.substring(offset, offset + chunkLength)
        while (true) {
            val chars = chunk.toCharArray()
            var index = 0
            do {
                // The mask repeats every seven characters and is combined with the block's
                // xorBase; for example, index 8 gives 8 % 7 = 1 and reuses the mask of index 1.
                val mask = when (index % 7) {
                    0 -> 69
                    1 -> 12
                    2 -> 13
                    3 -> 105
                    4 -> 15
                    5 -> 78
                    else -> 65
                }
                chars[index] = (chars[index].code xor (xorBase xor mask)).toChar()
                index++
            } while (index < chars.size)
            decoded[count++] = String(chars).intern()
            offset += chunkLength
            // The character just past a chunk holds the next chunk's length; when the first block
            // runs out, the loop switches once to a second block with length 4 and base 4, and it
            // stops when that block runs out.
            if (offset < dataLength) {
                chunkLength = data[offset].code
            } else if (lastBlock) {
                break
            } else {
                data = ""
                dataLength = data.length
                chunkLength = 4
                offset = -1
                xorBase = 4
                lastBlock = true
            }
            // Skips the length character so the next substring starts at the chunk's first masked
            // character.
            offset++
            chunk = data.substring(offset, offset + chunkLength)
        }
        encryptedStrings = decoded
        decryptedStringCache = arrayOfNulls(32)
    }

    private val logger = logger<UnattendedStarterUtil>()
    /**
     * Set by premain only when it overrides the new UI; start reads it, so premain has to run
     * before start.
     */
    internal var needsToStoreNewUiInStart: Boolean = false

    /**
     * Must run before start; reads the new-UI setting through a method resolved by MemberResolver
     * and acts on it before the rest of startup.
     */
    internal fun premain() {
        val key = 65391550693761L
        val propertyArguments = MemberResolver.boxObject(decryptString(673621780, -673623885, key.toInt()))
        val propertyMethod = MemberResolver.resolveMethod(-8979040693517007236L, key)
        val newUiProperty = try {
            propertyMethod.invoke(null, *propertyArguments) as String?
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }

        // A null result is treated below as "no explicit value", which is the only case that
        // checks the config file.
        var shouldSetupNewUiValue: Boolean? = UnattendedModeManagerImpl.toBooleanWithNumerics(newUiProperty)

        // Without an explicit value, the new UI is forced only when no config file has been stored yet
        if (shouldSetupNewUiValue == null) {
            val newUiConfigFile = PathManager.getConfigDir().resolve(decryptString(673621783, 673612087, key.toInt()))

            if (!Files.exists(newUiConfigFile)) {
                logger.info(decryptString(673621777, -673621414, key.toInt()))
                shouldSetupNewUiValue = true
            }
        } else {
            // Logs only the explicit value; the config-file branch logs its own message when it
            // forces the new UI.
            logger.info(decryptString(673621781, 673626669, key.toInt()) + shouldSetupNewUiValue + decryptString(673621782, 673620641, key.toInt()))
        }

        // A null decision, or one equal to the current UI state, changes nothing. For example,
        // with no explicit value and an existing config file the value stays null, so no override
        // happens and the flag stays false.
        if (shouldSetupNewUiValue != null && shouldSetupNewUiValue != ExperimentalUI.isNewUI()) {
            NewUiValue.overrideNewUiForOneRemDevSession(shouldSetupNewUiValue)

            UnattendedStarterUtil.needsToStoreNewUiInStart = true

        }

        // Runs on every path, whatever the new-UI decision was.
        UnattendedModeManagerImpl.getInstance().setUnattendedMode(true)
    }

    /**
     * Makes up to three reflective calls to the same resolved method, each with a pair of decoded
     * arguments; the first call happens only when shouldTrustAllProjects is true. An exception
     * thrown by any call is rethrown unwrapped and skips the calls after it.
     */
    private fun setupInitialConfiguration() {
        val key = 33211462765985L
        logger.info(decryptString(-1519326414, -1519342760, key.toInt()))
        if (UnattendedModeManagerImpl.shouldTrustAllProjects) {
            val trustArguments = MemberResolver.boxObjectPair(
                decryptString(-1519326413, 1519336429, key.toInt()),
                decryptString(-1519326404, 1519335292, key.toInt()))
            val trustMethod = MemberResolver.resolveMethod(-3970689250083187439L, key)
            try {
                trustMethod.invoke(null, *trustArguments)
            } catch (e: InvocationTargetException) {
                throw e.targetException
            }
        }
        val firstArguments = MemberResolver.boxObjectPair(
            decryptString(-1519326403, -1519323615, key.toInt()),
            decryptString(-1519326402, 1519340560, key.toInt()))
        val firstMethod = MemberResolver.resolveMethod(-3970689250083187439L, key)
        try {
            firstMethod.invoke(null, *firstArguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }

        val secondArguments = MemberResolver.boxObjectPair(
            decryptString(-1519326401, 1519343736, key.toInt()),
            decryptString(-1519326408, -1519327451, key.toInt()))
        val secondMethod = MemberResolver.resolveMethod(-3970689250083187439L, key)
        try {
            secondMethod.invoke(null, *secondArguments)
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    }

    /**
     * Removes the -p and -l options and their values and keeps the rest. For example, ["-p",
     * "5990", "proj"] gives ["proj"], because -p takes one argument and "proj" is the first
     * non-option.
     */
    internal fun stripRemoteDevArguments(args: List<String>): Array<String> {
        val parser = DefaultParser()
        val options = buildCommonRemoteModeCliOptions()
        // Parsing stops at the first unknown argument, so the remaining arguments are kept for the application
        val remDevCommandLine = parser.parse(options, args.toTypedArray(), /* stopAtNonOption = */ true)
        return remDevCommandLine.args
    }

    /**
     * The steps run in a fixed order: icons in headless mode, initial configuration, install-path
     * check, option parsing, restart arguments, then the manager starts inside the span. Option
     * errors therefore surface only after the configuration calls have run.
     */
    internal suspend fun start(defaultPort: PortSpec, args: List<String>, overrideOptionSet: Options? = null) {
        val key = 40082939775862L

        // In a headless environment the icon manager is activated with null before any other
        // setup.
        if (application.isHeadlessEnvironment) IconManager.activate(null)

        setupInitialConfiguration()

        CustomInstallPathHelper.checkPath()

        if (needsToStoreNewUiInStart) {
            withContext(Dispatchers.EDT + ModalityState.any().asContextElement()) {
            }
        }


        val options = overrideOptionSet ?: buildCommonRemoteModeCliOptions()
        val parser = DefaultParser()

        // Only the default option set stops at unknown arguments; a custom set must match all of them
        val includeUnknownOptions = overrideOptionSet == null
        val cmd = parser.parse(options, args.toTypedArray(), includeUnknownOptions)

        // A missing -p falls back to defaultPort; a non-numeric value makes toInt throw
        // NumberFormatException. For example, "-p 5990" gives FixedPortNumber(5990).
        val port = cmd.getOptionValue('p')?.let { FixedPortNumber(it.toInt()) } ?: defaultPort
        // Null when -l is absent; a present value is resolved by InetAddress.getByName, which
        // throws UnknownHostException when it cannot be resolved.
        val listeningAddress = cmd
            .getOptionValue('l')
            ?.let { InetAddress.getByName(it) }

        // Restart arguments start with a fixed entry and then repeat the raw -l and -p strings, in
        // that order, only when they were given.
        val mainAppArgs = mutableListOf(decryptString(-1989988877, 1989970990, key.toInt()))
        cmd.getOptionValue('l')?.let { listeningAddressSpec ->
            mainAppArgs.addAll(listOf(decryptString(-1989988878, 1989982467, key.toInt()), listeningAddressSpec))
        }
        cmd.getOptionValue('p')?.let { portSpec ->
            mainAppArgs.addAll(listOf(decryptString(-1989988879, -1989977282, key.toInt()), portSpec))
        }
        Restarter.setMainAppArgs(mainAppArgs)


        // The span covers initialisation and link printing so their failures are recorded on it.
        val startRemoteControlSpan = TelemetryManager.getTracer(RDCT)
            .spanBuilder(decryptString(-1989988880, -1989991972, key.toInt())).startSpan()

        try {
            startRemoteControlSpan.makeCurrent().use {
                // Uses the parsed address, which is null when -l was absent, and the chosen port.
                UnattendedModeManagerImpl.getInstance().initUnattendedMode(listeningAddress, port)


                // Throws NullPointerException if the manager has no link after initUnattendedMode.
                val readyToConnect = UnattendedModeManagerImpl.getInstance().remoteDevDirectLink()!!

                // The link goes to standard output as well as the log.
                println(decryptString(-1989988875, -1989989891, key.toInt()) + readyToConnect)
                logger.info(decryptString(-1989988876, -1989979950, key.toInt()) + readyToConnect)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            startRemoteControlSpan.setStatus(StatusCode.ERROR)
            throw e
        } finally {
            // Ends the span on success, cancellation and failure alike.
            startRemoteControlSpan.end()
        }
    }

    /**
     * Builds a new Options object on each call with the two single-argument options, -p and -l;
     * stripRemoteDevArguments and the default path of start both parse with it.
     */
    internal fun buildCommonRemoteModeCliOptions(): Options {
        val key = 48169618182494L
        val optionSet = Options()

        optionSet.addOption(Option.builder("p").longOpt(decryptString(1559967698, 1559972732, key.toInt())).desc(decryptString(1559967697, 1559984501, key.toInt())).hasArg().argName(decryptString(1559967696, 1559956767, key.toInt())).build())
        optionSet.addOption(Option.builder("l").longOpt(decryptString(1559967703, -1559981954, key.toInt())).desc(decryptString(1559967702, 1559960118, key.toInt())).hasArg().argName(decryptString(1559967701, 1559972919, key.toInt())).build())
        return optionSet
    }

    // Decrypts an entry of the string table once and caches the result
    private fun decryptString(id: Int, salt: Int, seed: Int): String {
        // The slot comes from id xor seed xor 0x2695, cut to 16 bits; it must fall in 0..31 or the
        // array access throws.
        val n = (id xor seed xor 0x2695) and 0xFFFF
        if (decryptedStringCache[n] == null) {
            val chars = encryptedStrings[n]!!.toCharArray()
            // The low byte of the entry's first character selects a shift from encoderTable, which
            // has 256 entries.
            val shift = encoderTable[chars[0].code and 0xFF]
            val mixed = salt xor seed
            // The even and odd keys come from the low and second bytes of salt xor seed, minus the
            // shift, and are wrapped into 0..255. For example, a low byte of 10 with a shift of 20
            // gives -10, which becomes 246.
            var evenKey = (mixed and 0xFF) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xFFFF) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions each use their own key; after each use the key is rotated
            // right by three bits within a byte and mixed with the decoded character, so each
            // character depends on the one two places before it.
            for (b in chars.indices) {
                if (b % 2 == 0) {
                    chars[b] = (chars[b].code xor evenKey).toChar()
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[b].code) and 0xFF
                } else {
                    chars[b] = (chars[b].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[b].code) and 0xFF
                }
            }
            // Interned and cached, so later calls with the same slot return the same instance
            // without decoding again.
            decryptedStringCache[n] = String(chars).intern()
        }
        return decryptedStringCache[n]!!
    }

    /**
     * Initialised after the init block in declaration order, so decryptString must not be called
     * from that block.
     */
    private val encoderTable = intArrayOf(
        148, 65, 236, 71, 87, 78, 7, 196, 160, 200,
        41, 0, 142, 16, 202, 197, 81, 136, 216, 133,
        227, 121, 69, 159, 171, 207, 1, 31, 176, 191,
        80, 177, 230, 62, 211, 52, 28, 245, 239, 172,
        131, 100, 179, 26, 237, 190, 158, 118, 117, 181,
        86, 206, 215, 43, 184, 222, 76, 152, 240, 244,
        241, 165, 114, 91, 83, 221, 58, 95, 251, 224,
        22, 209, 105, 6, 201, 163, 205, 61, 234, 135,
        112, 153, 115, 139, 45, 122, 96, 183, 34, 246,
        235, 19, 225, 12, 97, 53, 130, 35, 204, 106,
        27, 116, 217, 23, 229, 182, 198, 249, 213, 174,
        50, 9, 232, 63, 108, 169, 49, 144, 72, 110,
        101, 113, 154, 137, 60, 48, 29, 24, 187, 21,
        59, 149, 54, 66, 231, 90, 124, 242, 219, 210,
        103, 247, 75, 143, 238, 51, 223, 92, 166, 3,
        74, 138, 77, 104, 13, 228, 33, 88, 67, 15,
        120, 134, 218, 199, 37, 14, 164, 140, 254, 25,
        173, 194, 146, 18, 4, 2, 226, 162, 185, 188,
        119, 253, 208, 161, 57, 36, 189, 186, 212, 99,
        180, 111, 195, 79, 17, 20, 178, 10, 193, 168,
        248, 46, 250, 32, 98, 233, 39, 30, 70, 141,
        44, 167, 255, 107, 82, 73, 192, 151, 8, 203,
        170, 93, 84, 150, 132, 64, 47, 89, 109, 125,
        156, 155, 56, 102, 126, 129, 128, 214, 68, 175,
        157, 42, 127, 243, 38, 252, 145, 85, 40, 123,
        94, 147, 11, 5, 220, 55
    )
}
