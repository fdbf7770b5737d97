/*
 * Registers the two quick-doc calls of the client protocol model, quick-doc session start and
 * hover tooltip. Each handler maps an editor id to this session's editor and its PSI file, and
 * returns a task already completed with null when either is missing. Otherwise it schedules a
 * non-blocking read action that times the host computation, logs the duration at debug level, and
 * completes the returned `RdTask` on the UI thread. The companion object holds the log-message
 * decoder, which is filled once in `init` and caches each decoded string by slot.
 */
package com.jetbrains.rdserver.quickDoc

import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.psi.PsiDocumentManager
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.HoverTooltip
import com.jetbrains.rd.ide.model.QuickDocSession
import com.jetbrains.rd.ide.model.SessionRequest
import com.jetbrains.rd.ide.model.quickDocHostModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.editors.BackendEditorHost

import app.reflect.MemberResolver
import java.lang.reflect.InvocationTargetException

import kotlinx.coroutines.CoroutineScope

internal class SessionStartCoroutine(
    private val host: BackendEditorMouseHoverPopupHost,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Nothing is computed here: both handlers are only installed, and the protocol runs them later
     * for each client request. The `scope` argument is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val quickDocHostModel = host.session.protocolModel.quickDocHostModel
        quickDocHostModel.startQuickDocSession.set { lifetime, request -> startQuickDocSessionHandler(lifetime, request) }
        quickDocHostModel.calcHoverTooltip.set(null) { lifetime, request -> calcHoverTooltipHandler(lifetime, request) }
    }

    /**
     * The request is destructured into editor id and offset, and the returned task is pending
     * until the read action finishes.
     */
    private fun startQuickDocSessionHandler(
        lifetime: Lifetime,
        request: SessionRequest,
    ): RdTask<QuickDocSession?> = request.let { (editorId, offset) ->
        val result = RdTask<QuickDocSession?>()
        // An editor that this session does not own yields a completed null result, and no read
        // action is scheduled.
        val editor = BackendEditorHost.getInstance(host.session.appSession).tryGetOwnRemoteEditor(editorId)
            ?: return@let RdTask.fromResult(null)
        // The PSI file is needed only for the `expireWhen` validity check below.
        val file = PsiDocumentManager.getInstance(host.project).getPsiFile(editor.document)
            ?: return@let RdTask.fromResult(null)
        // Before running, the action waits for committed documents and smart mode. It expires when
        // the call's lifetime ends or the file becomes invalid. If it expires, the UI-thread
        // callback does not run, so `result` is not set here.
        ReadAction.nonBlocking<QuickDocSession?> {
            // Both timestamps come from the same reflectively resolved method, and their
            // difference is the duration written to the debug log.
            val startTime = invokeLongCall(-8222676584545390647L, 63134581754991L)
            val qdSession = host.getQuickDocSession(editor, editorId, offset)
            val endTime = invokeLongCall(-8222676584545390647L, 63134581754991L)
            logger.debug(decryptString(1437484721, 1437479841, 63134581754991L.toInt()) + (endTime - startTime))
            qdSession
        }
            .withDocumentsCommitted(host.project)
            .expireWith(lifetime.createNestedDisposable())
            .expireWhen { !file.isValid }
            .inSmartMode(host.project)
            .finishOnUiThread(ModalityState.defaultModalityState()) { qdSession ->
                result.set(qdSession)
            }
            .submit(AppExecutorUtil.getAppExecutorService())
        result
    }

    /**
     * Same pipeline as the session handler, but the request is not destructured and the PSI file
     * is also an input to the computation.
     */
    private fun calcHoverTooltipHandler(
        lifetime: Lifetime,
        request: SessionRequest,
    ): RdTask<HoverTooltip?> = request.let {
        val result = RdTask<HoverTooltip?>()
        val editor = BackendEditorHost.getInstance(host.session.appSession).tryGetOwnRemoteEditor(request.editorId)
            ?: return@let RdTask.fromResult(null)
        val file = PsiDocumentManager.getInstance(host.project).getPsiFile(editor.document)
            ?: return@let RdTask.fromResult(null)
        ReadAction.nonBlocking<HoverTooltip?> {
            val startTime = invokeLongCall(2717135935954569119L, 38350642422841L)
            // Runs inside the read action, so `file` and `editor` are read under the read lock
            // after documents are committed.
            val tooltip = host.getHoverTooltip(editor, file, request.offset)
            val endTime = invokeLongCall(2717135935954569119L, 38350642422841L)
            logger.debug(decryptString(-879431964, 879449090, 38350642422841L.toInt()) + (endTime - startTime))
            tooltip
        }
            .withDocumentsCommitted(host.project)
            .expireWith(lifetime.createNestedDisposable())
            .expireWhen { !file.isValid }
            .inSmartMode(host.project)
            .finishOnUiThread(ModalityState.defaultModalityState()) { tooltip: HoverTooltip? ->
                result.set(tooltip)
            }
            .submit(AppExecutorUtil.getAppExecutorService())
        result
    }

    companion object {
        private val logger = logger<SessionStartCoroutine>()

        /**
         * Has 256 entries, one per byte value, so indexing with `code and 0xff` is always in
         * range.
         */
        private val decryptionShifts = intArrayOf(
            180, 32, 123, 103, 168, 209, 193, 149, 64, 0,
            172, 26, 112, 53, 24, 89, 126, 44, 200, 151,
            117, 113, 43, 59, 96, 192, 49, 104, 90, 129,
            30, 27, 205, 137, 252, 132, 36, 212, 246, 11,
            189, 65, 115, 95, 203, 138, 167, 249, 14, 255,
            238, 77, 184, 85, 62, 61, 16, 239, 196, 161,
            39, 63, 31, 154, 82, 8, 153, 199, 233, 177,
            128, 116, 234, 68, 84, 25, 73, 97, 106, 122,
            152, 110, 150, 178, 185, 19, 171, 191, 228, 217,
            240, 66, 29, 242, 219, 224, 40, 250, 157, 72,
            147, 94, 1, 140, 174, 156, 70, 121, 18, 210,
            214, 195, 41, 216, 17, 22, 148, 146, 169, 10,
            107, 9, 135, 23, 81, 69, 232, 88, 158, 166,
            183, 15, 55, 162, 221, 87, 218, 202, 213, 28,
            155, 130, 142, 58, 143, 38, 175, 165, 21, 67,
            235, 170, 164, 248, 136, 207, 120, 75, 197, 254,
            163, 76, 194, 78, 145, 241, 74, 160, 50, 125,
            48, 245, 237, 42, 253, 208, 190, 108, 47, 206,
            176, 181, 204, 226, 144, 100, 105, 79, 111, 134,
            92, 52, 211, 131, 46, 119, 101, 20, 7, 4,
            220, 12, 230, 215, 56, 83, 225, 5, 127, 114,
            6, 118, 231, 188, 57, 198, 133, 247, 229, 243,
            3, 102, 93, 54, 60, 109, 139, 71, 159, 35,
            80, 222, 244, 187, 13, 227, 37, 2, 99, 201,
            223, 186, 141, 45, 33, 124, 98, 182, 91, 86,
            179, 51, 236, 251, 34, 173,
        )

        /**
         * Encoded strings, filled once by `init`. `decryptedStrings` is a cache of the same size
         * with one slot per string.
         */
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            // Splits the packed data into length-prefixed chunks and unmasks each one
            val strings = arrayOfNulls<String>(3)
            // Index of the next free slot. `strings` has room for three chunks, and a fourth would
            // throw.
            var count = 0
            val data = ""
            val dataLength = data.length
            // The first chunk's length is the code of '/', and each later length is read from the
            // character that follows the previous chunk.
            var chunkLength = '/'.code
            var position = -1
            do {
                // Moves past the length character, starting from -1 so that the first chunk begins
                // at index 0.
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                for (j in chars.indices) {
                    // The mask repeats every 7 characters, counted from the start of each chunk.
                    val mask = when (j % 7) {
                        0 -> 56
                        1 -> 117
                        2 -> 71
                        3 -> 69
                        4 -> 103
                        5 -> 21
                        else -> 70
                    }
                    // XOR with `88 xor mask` undoes the same XOR applied when the data was packed.
                    chars[j] = (chars[j].code xor (88 xor mask)).toChar()
                }
                strings[count++] = String(chars).intern()
                position += chunkLength
                if (position < dataLength) {
                    chunkLength = data[position].code
                }
            } while (position < dataLength)
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(3)
        }

        // Decodes the stored string selected by the arguments and caches the result
        private fun decryptString(selector: Int, key: Int, seed: Int): String {
            // Only the low 16 bits of `selector xor seed xor` the constant select the slot, so the
            // arguments must combine to 0, 1 or 2.
            val slot = (selector xor seed xor 0xffffcadf.toInt()) and 0xffff
            // Once a slot is decoded, later calls return the cached string whatever key they pass.
            decryptedStrings[slot]?.let { return it }
            // `!!` throws if the slot was never filled.
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The first encoded character picks the shift, so different strings start from
            // different offsets.
            val shift = decryptionShifts[chars[0].code and 0xff]
            val mixed = key xor seed
            // Values wrap into 0..255. For example, a low byte of 10 with a shift of 20 gives -10,
            // which becomes 246.
            var even = (mixed and 0xff) - shift
            if (even < 0) {
                even += 256
            }
            var odd = ((mixed and 0xffff) ushr 8) - shift
            if (odd < 0) {
                odd += 256
            }
            for (j in chars.indices) {
                // Even and odd positions use two independent key streams.
                if (j % 2 == 0) {
                    chars[j] = (chars[j].code xor even).toChar()
                    // The key is rotated right by 3 within 8 bits and mixed with the character
                    // just decoded, so each character depends on all earlier ones and decoding
                    // must run in order.
                    even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
                } else {
                    chars[j] = (chars[j].code xor odd).toChar()
                    odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
                }
            }
            // The decoded string is interned and cached for the next call with the same slot.
            val decoded = String(chars).intern()
            decryptedStrings[slot] = decoded
            return decoded
        }

        // Calls the long-returning method that the call table maps to the given id
        private fun invokeLongCall(id: Long, key: Long): Long {
            // The method is resolved from the id and key, and invoked with a null receiver and no
            // arguments, so it must be static.
            val args = MemberResolver.emptyArgs()
            val method = MemberResolver.resolveMethod(id, key)
            return try {
                method.invoke(null, *args) as Long
            } catch (e: InvocationTargetException) {
                // The reflection wrapper is removed so callers see the method's own exception. A
                // non-`Long` result fails at the cast above.
                throw e.targetException
            }
        }
    }
}
