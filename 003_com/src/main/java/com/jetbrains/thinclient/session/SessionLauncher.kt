/*
 * Starts a client session over a connection and keeps it open until the calling coroutine is
 * cancelled. runSession checks connectionInfo.v(). When it is true, runSessionWith resolves a
 * product descriptor and a ClientPluginService through MemberResolver, builds one FeedbackConsent
 * per backend plugin, and registers the session inside a lifetime bracket. It then runs the
 * caller's action and waits. Registering stores the owner string in application user data, and the
 * bracket's closing step notifies the service and removes that entry, so the two steps stay
 * paired. Descriptor construction picks ToggleHyperlinkListener or vm and wires callbacks that
 * push licensing JSON or force a disconnect.
 */
package com.jetbrains.thinclient.session

import com.intellij.ide.deferred.CacheContext
import com.intellij.ide.deferred.remote2.FlagsHelper
import com.intellij.ide.deferred.remote2.ToggleHyperlinkListener
import com.intellij.ide.session.FeedbackConsent
import com.intellij.ide.remote2.ClientPluginService
import com.intellij.ide.remote2.vm
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.removeUserData
import com.intellij.platform.split.connection.v.C
import com.intellij.platform.split.connection.v.J
import com.intellij.platform.split.connection.v.q
import com.intellij.ui.LicensingFacade
import com.intellij.util.Producer
import com.intellij.util.application
import app.reflect.MemberResolver
import com.jetbrains.codeWithMe.model.codeWithMeUnattendedHostControlModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.session.certificates.CertificateKeyInfo
import com.jetbrains.thinclient.session.errors.MissingProductException
import com.jetbrains.thinclient.ui.DisconnectHelper

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.CompletableFuture
import java.util.function.BiConsumer
import java.util.function.Function

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.awaitCancellation

import org.bouncycastle.asn1.ASN1ObjectIdentifier

object SessionLauncher {
    // per-position keys of the encoded string table
    private val tableKeys = intArrayOf(14, 68, 26, 69, 71, 93, 56)
    /**
     * Built once when the object initialises. Both this array and decodedStrings have twelve
     * slots, and decodeString uses the same index into each.
     */
    private val encodedStrings: Array<String?> = readStringTable()
    /**
     * Lazily filled cache; a null slot means that entry has not been decoded yet.
     */
    private val decodedStrings = arrayOfNulls<String>(12)

    // key permutation used when decoding a single string, selected by its first character
    private val stringKeys = intArrayOf(
        133, 24, 209, 231, 104, 111, 230, 86, 242, 197,
        238, 179, 7, 156, 45, 99, 128, 41, 249, 168,
        3, 12, 169, 83, 33, 78, 49, 135, 4, 19,
        254, 127, 116, 58, 79, 145, 20, 56, 225, 130,
        46, 51, 195, 198, 126, 117, 81, 194, 39, 213,
        244, 101, 206, 165, 18, 36, 106, 105, 40, 57,
        192, 52, 103, 160, 97, 114, 185, 60, 212, 25,
        182, 150, 163, 31, 87, 66, 174, 50, 235, 10,
        0, 115, 132, 5, 161, 35, 251, 9, 208, 89,
        207, 119, 47, 123, 23, 32, 217, 68, 30, 65,
        6, 177, 155, 250, 173, 1, 80, 186, 236, 211,
        85, 149, 37, 223, 170, 94, 131, 44, 190, 112,
        233, 187, 146, 180, 139, 62, 109, 252, 237, 228,
        136, 29, 28, 120, 14, 159, 226, 64, 143, 138,
        171, 210, 90, 142, 234, 178, 74, 17, 98, 140,
        219, 184, 218, 13, 203, 193, 93, 77, 147, 122,
        162, 181, 108, 73, 53, 158, 76, 152, 166, 199,
        27, 141, 34, 21, 200, 137, 15, 69, 196, 240,
        102, 255, 70, 8, 176, 92, 153, 151, 16, 67,
        183, 243, 63, 38, 215, 71, 148, 189, 88, 55,
        220, 59, 42, 248, 107, 134, 227, 144, 91, 43,
        82, 61, 253, 75, 113, 191, 129, 204, 110, 48,
        247, 100, 224, 229, 124, 175, 84, 221, 188, 11,
        118, 2, 125, 95, 54, 205, 157, 201, 232, 222,
        96, 216, 164, 154, 246, 22, 245, 26, 202, 241,
        72, 121, 239, 214, 172, 167,
    )

    /**
     * Used only through lambda-based debug calls, so message strings are decoded and concatenated
     * only when debug logging is enabled.
     */
    private val LOG = logger<SessionLauncher>()

    /**
     * Both branches suspend until cancellation. Without the flag, the action runs in a plain
     * coroutineScope and awaitCancellation holds it open, so callers end a session by cancelling.
     */
    suspend fun runSession(connection: ClientConnection, action: suspend CoroutineScope.() -> Any?) {
        if (connection.connectionInfo.v()) {
            runSessionWith(connection, action)
        }
        else {
            coroutineScope {
                action()
                awaitCancellation()
            }
        }
    }

    /**
     * Declared to return Nothing, so it exits only by exception, usually cancellation. The finally
     * block then terminates the lifetime, which runs the bracket's closing step.
     */
    private suspend fun runSessionWith(connection: ClientConnection, action: suspend CoroutineScope.() -> Any?): Nothing {
        // The seed goes to every MemberResolver call in this method, and descriptorKey and
        // serviceKey are XOR-derived from it and passed as arguments.
        val seed = 52391130620701L
        val descriptorKey = seed xor 0x3a3d85008923L
        val serviceKey = seed xor 0x2aa6e0bd6207L
        // get components from the connection
        val fls = connection.connectionInfo
        val ide = connection.productInfo
        // A null result becomes MissingProductException carrying the product info, thrown before
        // any lifetime or registration exists.
        val platformProductDescriptor = callReflective(
            MemberResolver.resolveMethod(-1774488084015864037L, seed), null,
            MemberResolver.args(descriptorKey, ide.g())
        ) as CacheContext<*>? ?: throw MissingProductException(ide)
        val protocol = connection.protocol
        // Built once here and shared by every project controller that registerSession's factory
        // later creates.
        val backendPlugins = createSessionDescriptor(protocol, ide)
        val session = callReflective(
            MemberResolver.resolveMethod(-1792115085758593615L, seed), null,
            MemberResolver.args(serviceKey)
        ) as ClientPluginService
        val owner = connection.connectionInfo.i()
        @Suppress("UNCHECKED_CAST")
        val key = MemberResolver.resolveField(-1790524539130231894L, seed).get(null) as Key<String>

        // initialise session
        val lifetimeDef = LifetimeDefinition()
        try {
            val lifetime = lifetimeDef.lifetime
            // registerSession runs at once, and onStatusChanged runs when lifetimeDef terminates,
            // so the owner entry in application user data lasts as long as the lifetime.
            lifetime.bracketOrThrow(
                { registerSession(key, connection, session, fls, protocol, ide, platformProductDescriptor, backendPlugins) },
                { onStatusChanged(session, owner, key) },
            )
            // The caller's context is captured before the hop to Dispatchers.IO and restored
            // inside, so action runs with the caller's dispatcher and job.
            val context = coroutineContext
            withContext(Dispatchers.IO) {
                withContext(context) { action() }
            }
            // Holds the session open after action returns; only cancellation or an exception
            // reaches the finally block.
            awaitCancellation()
        }
        finally {
            lifetimeDef.terminate()
        }
    }

    /**
     * Called through registerSession's factory each time the service asks for a project
     * controller. It reads an extension from the connection's certificate, selected by the id
     * string obtained from an ASN1ObjectIdentifier, and that String result becomes flsUrl.
     */
    private fun createSessionForUrl(protocol: IProtocol,
                                    ide: J,
                                    platformProductDescriptor: CacheContext<*>,
                                    backendPlugins: List<FeedbackConsent>,
                                    connection: ClientConnection): FlagsHelper {
        val seed = 84858558871028L
        val lwid = connection.certificate
        val algorithm: ASN1ObjectIdentifier = C.v.v()
        val algorithmId = callReflective(
            MemberResolver.resolveMethod(-1029078288622370412L, seed), algorithm,
            MemberResolver.emptyArgs()
        ) as String
        val keyInfo = CertificateKeyInfo.readExtension(lwid, algorithmId)

        return createSessionDescriptor(protocol, ide, platformProductDescriptor, backendPlugins, keyInfo)
    }

    /**
     * Chooses between two FlagsHelper implementations. ToggleHyperlinkListener is returned only
     * when productInfo.v() is true and some entry of productInfo.t() has l() equal to the
     * reflectively produced string. Otherwise, including when the list is empty, vm is used.
     */
    private fun createSessionDescriptor(protocol: IProtocol,
                                        productInfo: J,
                                        platformProductDescriptor: CacheContext<*>,
                                        backendPlugins: List<FeedbackConsent>,
                                        flsUrl: String): FlagsHelper {
        val seed = 19529843278206L
        val pluginKey = seed xor 0x5c0d6f25fa43L
        val extraArgs = seed xor 0x2738074316fdL
        // extraArgs is split into three fields: bits 48 to 63, bits 16 to 47 and bits 0 to 15. For
        // example, 0x0001000000020003 gives high 1, middle 2 and low 3. registerSession and
        // onStatusChanged repeat the same split.
        val extraHigh = (extraArgs ushr 48).toInt()
        val extraMiddle = (extraArgs shl 16 ushr 32).toInt()
        val extraLow = (extraArgs shl 48 ushr 48).toInt()
        val extraKey = seed xor 0x5d8538278e39L
        val onProjectOpened = BiConsumer<Project, Boolean> { project, projectInitialized ->
            protocol.disconnectIfIdle(project, projectInitialized)
        }
        val onLicensingChanged = BiConsumer<Project, LicensingFacade> { project, facade ->
            protocol.updateLicensingFacade(project, facade)
        }
        val configDir = PathManager.getOriginalConfigDir().toFile()
        val defaultProject = CompletableFuture.completedFuture(ProjectManager.getInstance().defaultProject)

        if (productInfo.v()) {
            val plugin = productInfo.t().firstOrNull { candidate ->
                val holder = MemberResolver.resolveField(377332756624899623L, seed).get(null)
                val expected = callReflective(
                    MemberResolver.resolveMethod(2993689377796679L, seed), holder,
                    MemberResolver.args(pluginKey)
                ) as String
                candidate.l() == expected
            }
            if (plugin != null) {
                return ToggleHyperlinkListener(platformProductDescriptor, productInfo.bindingMode, productInfo.l(), backendPlugins,
                          extraHigh.toShort(), flsUrl, defaultProject, onProjectOpened, onLicensingChanged,
                          configDir, extraMiddle, extraLow)
            }
        }

        // Unlike the ToggleHyperlinkListener branch, this branch passes extraKey whole rather than
        // split into parts.
        return vm(platformProductDescriptor, productInfo.t(), productInfo.t(), productInfo.l(), productInfo.Y(),
                  backendPlugins, flsUrl, extraKey, defaultProject, onProjectOpened, onLicensingChanged, configDir)
    }

    /**
     * Maps each backend plugin entry, in order, to a FeedbackConsent produced by a reflectively
     * resolved static method. The Producer defers the enabled check to the PluginId overload, so
     * that check runs only when the consumer asks for it.
     */
    private fun createSessionDescriptor(protocol: IProtocol, productInfo: J): List<FeedbackConsent> {
        val seed = 136069657800201L
        val backendPlugins = productInfo.t().map { plugin ->
            LOG.debug { decodeString(798871650 + (-29711).toChar().code, -798871650 - 19796, seed.toInt()) + plugin.t() }
            val backendPluginId = PluginId.getId(plugin.q())
            val arguments = MemberResolver.args(
                plugin.t(), backendPluginId, plugin.l(), plugin.v(), plugin.t(), plugin.t(),
                Producer { createSessionDescriptor(protocol, backendPluginId) }
            )
            callReflective(MemberResolver.resolveMethod(3047375959103751444L, seed), null, arguments) as FeedbackConsent
        }

        // Logs how many FeedbackConsent objects were built, which equals the number of entries
        // mapped.
        LOG.debug { decodeString(798871650 + (-29712).toChar().code, 798871650 + 15357, seed.toInt()) + backendPlugins.size }

        return backendPlugins
    }

    /**
     * Runs as the opening step of the lifetime bracket. It publishes the owner under key, then
     * calls a service method with fls.i(), the split extraArgs parts and a factory. That factory
     * ignores its String argument and builds a fresh controller through createSessionForUrl on
     * each call.
     */
    private fun registerSession(key: Key<String>,
                                connection: ClientConnection,
                                session: ClientPluginService,
                                fls: q,
                                protocol: IProtocol,
                                ide: J,
                                platformProductDescriptor: CacheContext<*>,
                                backendPlugins: List<FeedbackConsent>): FlagsHelper {
        val seed = 35901248935009L
        val extraArgs = seed xor 0x6f9d7c03e562L
        LOG.debug { decodeString(-382724400 - -(-12435).toChar().code, -382724400 - -(-24182).toChar().code, seed.toInt()) }

        val owner = connection.connectionInfo.i()
        application.putUserData(key, owner)

        val projectControllerFactory = Function<String, FlagsHelper> {
            createSessionForUrl(protocol, ide, platformProductDescriptor, backendPlugins, connection)
        }
        val arguments = MemberResolver.args(
            fls.i(), (extraArgs ushr 48).toInt().toShort(), projectControllerFactory,
            (extraArgs shl 16 ushr 32).toInt(), (extraArgs shl 48 ushr 48).toInt()
        )

        return callReflective(MemberResolver.resolveMethod(-8060766284922420689L, seed), session, arguments) as FlagsHelper
    }

    private fun createSessionDescriptor(protocol: IProtocol, backendPluginId: PluginId): Boolean {
        // Blocks the calling thread until enabledPluginIterator completes, while
        // runBlockingCancellable keeps the wait cancellable.
        return runBlockingCancellable { enabledPluginIterator(protocol, backendPluginId) }
    }

    /**
     * Closing step of the bracket. It sends the owner and the split extraArgs parts to the
     * service, then removes the owner entry that registerSession stored.
     */
    private fun onStatusChanged(session: ClientPluginService, owner: String, key: Key<String>) {
        val seed = 108982558826590L
        val extraArgs = seed xor 0x68edcca8d9f3L
        val arguments = MemberResolver.args(
            (extraArgs ushr 48).toInt().toShort(), owner,
            (extraArgs shl 16 ushr 32).toInt(), (extraArgs shl 48 ushr 48).toInt()
        )
        callReflective(MemberResolver.resolveMethod(-6620950096941011891L, seed), session, arguments)

        application.removeUserData(key)
    }

    // Builds the encoded string table from its two packed parts.
    private fun readStringTable(): Array<String?> {
        // Parts are read as length-prefixed chunks. The first chunk's length is set before the
        // loop, and the character just after each chunk gives the next length. The position++ at
        // the top of the loop skips that length character.
        val table = arrayOfNulls<String>(12)
        var count = 0
        var blob = ""
        var salt = 98
        var chunkLength = '/'.code
        var position = -1
        while (true) {
            position++
            val chars = blob.substring(position, position + chunkLength).toCharArray()
            for (index in chars.indices) {
                // Each character is XORed with the part's salt combined with tableKeys cycled by
                // its position within the chunk, so index 9 uses tableKeys[2].
                chars[index] = (chars[index].code xor (salt xor tableKeys[index % 7])).toChar()
            }
            // count keeps advancing across both parts, so entries of the second part follow those
            // of the first.
            table[count++] = String(chars).intern()
            position += chunkLength
            if (position < blob.length) {
                chunkLength = blob[position].code
            }
            else if (salt == 98) {
                // continue with the second part of the table
                blob = ""
                // Only a salt of 98 leads here, so switching to 124 ensures the second part is
                // read once and then the table is returned.
                salt = 124
                chunkLength = '\u000b'.code
                position = -1
            }
            else {
                return table
            }
        }
    }

    // Decodes one entry of the string table and caches the result.
    private fun decodeString(selector: Int, key: Int, seed: Int): String {
        // Combines selector, seed and a constant, masked to 16 bits. The result must fall in 0 to
        // 11, or the array access throws.
        val index = (selector xor seed xor 0x7258) and 0xffff
        if (decodedStrings[index] == null) {
            val chars = encodedStrings[index]!!.toCharArray()
            val shift = stringKeys[chars[0].code and 0xff]
            val mixed = key xor seed
            // Both starting keys are eight-bit values taken from the low and second bytes of key
            // xor seed, minus the shift and wrapped into 0 to 255. For example, a byte of 10 with
            // a shift of 20 gives 246.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            // Even and odd positions keep separate running keys. After each character is decoded,
            // its key is rotated right three bits within a byte and XORed with that decoded
            // character, so each output depends on all earlier characters of the same parity.
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
                }
                else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Once cached, later calls for this index return the stored string whatever key and
            // seed they pass.
            decodedStrings[index] = String(chars).intern()
        }
        return decodedStrings[index]!!
    }
}

// Invokes a reflectively resolved method and rethrows the exception thrown by the target itself.
private fun callReflective(method: Method, receiver: Any?, arguments: Array<out Any?>): Any? {
    try {
        // Other reflection failures, such as IllegalAccessException, are not caught here and
        // propagate unchanged.
        return method.invoke(receiver, *arguments)
    }
    catch (e: InvocationTargetException) {
        throw e.targetException
    }
}

/**
 * Registered as the onLicensingChanged callback. It obtains a JSON string from the facade through
 * a reflectively resolved no-argument method and sets it on the licensingFacadeJson property of
 * the unattended host control model.
 */
private fun IProtocol.updateLicensingFacade(project: Project, facade: LicensingFacade) {
    val seed = 73772207779382L
    val licensingFacadeJson = codeWithMeUnattendedHostControlModel.licensingFacadeJson
    val json = callReflective(
        MemberResolver.resolveMethod(3058622990492412171L, seed), facade,
        MemberResolver.emptyArgs()
    ) as String
    licensingFacadeJson.set(json)
}

private fun IProtocol.disconnectIfIdle(project: Project, projectInitialized: Boolean) {
    // Registered as the onProjectOpened callback. For an initialised project it blocks on
    // notifyProjectReady and disconnects unless that returns true. For an uninitialised project,
    // connected is false, so a disconnect is always forced.
    val connected = if (projectInitialized) runBlockingCancellable { notifyProjectReady() } else false
    if (!connected) {
        DisconnectHelper.forceDisconnect()
    }
}
