/*
 * Picks the ToolWindowExtractorMode for a tool window id in a client project session, trying
 * sources in a fixed priority order: a registry override, a view-model extractor, the
 * ToolWindowExtractorEP extension, the tool window factory type, and finally a built-in per-id
 * table. The ids and registry keys it compares against are stored masked in a string table that
 * the init block fills once. decryptString then decodes each entry on first use and caches it. The
 * public entry point also turns any unsupported result into DISABLE for controller sessions.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorEP
import com.intellij.ui.viewModel.extraction.ToolWindowExtractorMode
import com.intellij.ui.viewModel.extraction.ViewModelToolWindowFactory
import com.intellij.util.PlatformUtils
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.debugger.BackendDebuggerHost

object BackendToolWindowModeProvider {
    // per-position masks used while unpacking the string table
    private val PACK_MASKS = intArrayOf(106, 51, 39, 83, 44, 51, 44)

    // initial key offset chosen by the first character of a packed string
    private val SHIFT_TABLE = intArrayOf(
        233, 225, 240, 193, 69, 255, 56, 195, 166, 209,
        73, 78, 111, 163, 123, 109, 213, 145, 201, 3,
        23, 141, 112, 187, 147, 246, 81, 231, 72, 150,
        58, 199, 252, 59, 29, 65, 75, 216, 83, 127,
        227, 93, 103, 228, 234, 63, 104, 220, 115, 10,
        2, 25, 171, 71, 38, 238, 41, 191, 118, 37,
        82, 110, 148, 133, 66, 237, 248, 149, 43, 203,
        232, 42, 84, 12, 180, 194, 197, 158, 226, 117,
        184, 242, 223, 186, 146, 121, 33, 105, 181, 179,
        204, 164, 241, 95, 217, 250, 244, 235, 192, 31,
        128, 77, 168, 67, 177, 247, 4, 120, 172, 254,
        222, 53, 198, 40, 88, 137, 212, 102, 210, 76,
        89, 162, 34, 87, 51, 156, 98, 176, 13, 138,
        167, 188, 208, 86, 152, 245, 44, 19, 18, 155,
        144, 160, 130, 165, 39, 100, 236, 253, 134, 16,
        221, 159, 251, 215, 139, 96, 52, 106, 143, 36,
        79, 140, 70, 122, 80, 5, 182, 142, 74, 173,
        189, 157, 125, 214, 174, 21, 46, 153, 219, 61,
        113, 55, 26, 205, 60, 126, 132, 129, 107, 207,
        0, 45, 11, 92, 50, 206, 108, 62, 99, 175,
        90, 49, 94, 9, 249, 151, 57, 1, 101, 119,
        200, 161, 15, 14, 28, 202, 47, 22, 35, 135,
        7, 196, 20, 8, 183, 124, 229, 230, 170, 32,
        24, 190, 85, 6, 154, 68, 224, 169, 116, 54,
        30, 243, 27, 114, 239, 185, 64, 136, 91, 48,
        131, 218, 17, 178, 211, 97
    )

    /**
     * Masked table of 25 entries filled by unpackStrings during init; decryptString reads an entry
     * by slot and never writes to it.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Cache parallel to encryptedStrings: a slot stays null until decryptString first decodes it,
     * then holds the interned result for the object's lifetime.
     */
    private val decryptedStrings: Array<String?>

    init {
        val strings = arrayOfNulls<String>(25)
        var count = 0
        // unpackStrings returns the next free index, so the second segment's entries follow the
        // first segment's; together they must fit the 25 slots.
        count = unpackStrings(strings, count, "", 7, 47)
        unpackStrings(strings, count, "", 49, 79)
        encryptedStrings = strings
        decryptedStrings = arrayOfNulls(25)
    }

    fun getBackendToolWindowMode(id: String?, clientProjectSession: ClientProjectSession): ToolWindowExtractorMode {
        val mode = resolveMode(id, clientProjectSession)
        // For a controller session an unsupported mode is replaced with DISABLE; other sessions
        // receive the mode exactly as resolved.
        if (clientProjectSession.isController && mode.isUnsupported) return ToolWindowExtractorMode.DISABLE
        return mode
    }

    private fun resolveMode(id: String?, clientProjectSession: ClientProjectSession): ToolWindowExtractorMode {
        // A null id cannot match any source, so it is disabled before any registry or extension
        // lookup.
        if (id == null) return ToolWindowExtractorMode.DISABLE

        // forced mode from registry
        val forcedMode = getForcedMode(id)
        if (forcedMode != null) {
            return forcedMode
        }

        // A registry override for the id takes precedence over this lookup, and this lookup takes
        // precedence over the extension point and the factory check below.
        val viewModelExtractor = findViewModelExtractor(id, clientProjectSession)
        if (viewModelExtractor != null) {
            return viewModelExtractor.mode
        }

        // default mode extension
        val extensionPoint = ToolWindowExtractorEP.EP_NAME.findFirstSafe { it.id == id }
        if (extensionPoint != null) {
            return extensionPoint.mode
        }

        val factory = findToolWindowFactory(id)
        // Only reached when no extension entry matches; a factory of this type always gets one
        // instance per client.
        if (factory is ViewModelToolWindowFactory) {
            return ToolWindowExtractorMode.PER_CLIENT
        }

        // default extractor
        return getDefaultMode(id, clientProjectSession)
    }

    private fun getDefaultMode(id: String, clientProjectSession: ClientProjectSession): ToolWindowExtractorMode {
        // toInt keeps only the low 32 bits of the literal; the same seed goes with every lookup in
        // this method, and the slot and key decryptString uses come from mixing each argument with
        // it.
        val seed = 32025501692173L.toInt()
        return when {
            // These six ids are checked for every session before the controller split, and the
            // first matching branch of the when decides.
            id == decryptString(2069464230 - 21533, 2069464230 - 30026, seed) -> ToolWindowExtractorMode.MIRROR
            id == decryptString(2069464230 - 21532, -2069464230 - -29292, seed) -> ToolWindowExtractorMode.MIRROR
            id == decryptString(2069464230 - 21531, 2069464230 - 5349, seed) -> ToolWindowExtractorMode.MIRROR
            id == decryptString(2069464230 - 21530, -2069464230 - -3460, seed) -> ToolWindowExtractorMode.MIRROR
            id == decryptString(2069464230 - 21529, 2069464230 - 12996, seed) -> ToolWindowExtractorMode.FALLBACK
            id == decryptString(2069464230 - 21528, -2069464230 - -19516, seed) -> ToolWindowExtractorMode.DISABLE
            else -> {
                val appSession = clientProjectSession.appSession
                // Controller sessions get the branches below; any other app session falls into the
                // guest table, whose default is UNSUPPORTED.
                if (appSession.isController) {
                    when {
                        // This id's mode depends only on a registry flag: PROJECTOR_INSTANCING
                        // when the flag is on, PER_CLIENT otherwise.
                        id == decryptString(2069464230 - 21527, -2069464230 - -1323, seed) -> {
                            if (Registry.`is`(decryptString(2069464230 - 21542, 2069464230 - 20947, seed))) {
                                ToolWindowExtractorMode.PROJECTOR_INSTANCING
                            } else {
                                ToolWindowExtractorMode.PER_CLIENT
                            }
                        }
                        // when the registry flag is set, the remaining checks decide
                        id == decryptString(2069464230 - 21541, -2069464230 - -15781, seed) &&
                            !Registry.`is`(decryptString(2069464230 - 21540, -2069464230 - -28525, seed)) -> {
                            ToolWindowExtractorMode.MIRROR
                        }
                        // with the lux debugger, the remaining checks decide
                        id == decryptString(2069464230 - 21539, 2069464230 - 1793, seed) &&
                            !BackendDebuggerHost.useLuxDebugger(appSession) -> {
                            ToolWindowExtractorMode.FALLBACK
                        }
                        // This id's mode also depends on a registry flag, choosing between
                        // PROJECTOR_INSTANCING and FALLBACK.
                        id == decryptString(2069464230 - 21538, 2069464230 - 29655, seed) -> {
                            if (Registry.`is`(decryptString(2069464230 - 21537, -2069464230 - -5643, seed))) {
                                ToolWindowExtractorMode.PROJECTOR_INSTANCING
                            } else {
                                ToolWindowExtractorMode.FALLBACK
                            }
                        }
                        else -> {
                            // Any controller-side id not matched above, including ids whose
                            // registry or debugger condition failed, ends here.
                            ToolWindowExtractorMode.PROJECTOR_STEALING
                        }
                    }
                } else {
                    when {
                        // when the registry flag is off, the remaining checks decide
                        id == decryptString(2069464230 - 21536, 2069464230 - 32278, seed) &&
                            Registry.`is`(decryptString(2069464230 - 21535, 2069464230 - 2002, seed)) -> {
                            ToolWindowExtractorMode.MIRROR
                        }
                        // Reached unconditionally for this id; ids from the guarded branch above
                        // that failed their registry check continue past it and can still match
                        // these entries.
                        id == decryptString(2069464230 - 21518, -2069464230 - -2917, seed) -> ToolWindowExtractorMode.MIRROR
                        id == decryptString(2069464230 - 21517, 2069464230 - 1212, seed) -> ToolWindowExtractorMode.PER_CLIENT
                        id == decryptString(2069464230 - 21516, -2069464230 - -22665, seed) -> ToolWindowExtractorMode.PER_CLIENT
                        // tool windows not listed here are unsupported for guests
                        else -> ToolWindowExtractorMode.UNSUPPORTED
                    }
                }
            }
        }
    }

    /**
     * Returns true for exactly two table entries and false for every other id, including an empty
     * one.
     */
    fun isSafeToolWindow(id: String): Boolean {
        val seed = 68279354712325L.toInt()
        return when {
            id == decryptString(2035386030 - 26141, 2035386030 - 5836, seed) -> true
            id == decryptString(2035386030 - 26138, 2035386030 - 15528, seed) -> true
            else -> false
        }
    }

    private fun getForcedMode(id: String): ToolWindowExtractorMode? {
        val seed = 103524694001228L.toInt()
        // The override is one registry string of entries separated by ';', each written as
        // id=MODE.
        val forcedModesString = Registry.stringValue(decryptString(1197717660 - 28864, 1197717660 - 23155, seed))
        // An empty registry value means no overrides, so the caller falls back to the other
        // sources.
        if (forcedModesString.isEmpty()) return null
        val forcedModesStrings = forcedModesString.split(';')
        for (forcedModeString in forcedModesStrings) {
            // limit = 2 splits only at the first '=', so in "a=b=c" the mode text is "b=c"; an
            // entry without '=' has one part and is skipped.
            val splittedPair = forcedModeString.split('=', limit = 2)
            if (splittedPair.size != 2) continue
            val forcedId = splittedPair[0].trim()
            val forcedMode = splittedPair[1].trim()
            // Entries are scanned in order, and the first entry for this id whose mode parses
            // wins, so a later duplicate is ignored.
            if (id == forcedId) {
                try {
                    // valueOf needs the exact enum constant name after trimming; a misspelled mode
                    // is logged as a warning and the loop moves on to later entries instead of
                    // failing.
                    return ToolWindowExtractorMode.valueOf(forcedMode)
                } catch (e: IllegalArgumentException) {
                    Logger.getInstance(BackendToolWindowModeProvider::class.java).warn(e)
                }
            }
        }
        return null
    }

    fun getSupportedToolWindowsList(): String {
        val seed = 78799567252503L.toInt()
        // CLion and AppCode get one bundle message key and every other IDE gets another; only the
        // key passed to SplitBackendBundle differs.
        return if (PlatformUtils.isCLion() || PlatformUtils.isAppCode()) {
            SplitBackendBundle.message(decryptString(197784630 - (-14671).toChar().code, 197784630 - (-21407).toChar().code, seed))
        } else {
            SplitBackendBundle.message(decryptString(197784630 - (-14676).toChar().code, 197784630 - 30979, seed))
        }
    }

    // Splits a packed segment (length-prefixed entries) into the string table, unmasking each entry.
    private fun unpackStrings(target: Array<String?>, start: Int, packed: String, firstLength: Int, mask: Int): Int {
        // count is the next table index to write, and it is returned so a later call can continue
        // from it.
        var count = start
        var length = firstLength
        var offset = 0
        while (true) {
            // The first entry's length comes from firstLength; every later length is read from the
            // single character that precedes the entry.
            val chars = packed.substring(offset, offset + length).toCharArray()
            for (i in chars.indices) {
                // Each character is XORed with the segment mask combined with PACK_MASKS cycling
                // every 7 positions, so position 8, for example, uses PACK_MASKS[1].
                chars[i] = (chars[i].code xor (mask xor PACK_MASKS[i % 7])).toChar()
            }
            target[count++] = String(chars).intern()
            offset += length
            // The segment ends once offset reaches its end, so no length character may follow the
            // last entry.
            if (offset >= packed.length) return count
            // A length is a character code, so one entry can hold up to 65535 characters.
            length = packed[offset].code
            offset++
        }
    }

    // Decodes a table entry on first use and caches the result.
    private fun decryptString(index: Int, key: Int, seed: Int): String {
        // Masking with 0xffff keeps the slot non-negative, but it must still land below 25 to
        // address a table entry.
        val slot = (index xor seed xor 0xffffc185.toInt()) and 0xffff
        if (decryptedStrings[slot] == null) {
            val chars = encryptedStrings[slot]!!.toCharArray()
            // The table maps the low byte of the entry's first masked character to a shift that is
            // subtracted from both starting keys.
            val shift = SHIFT_TABLE[chars[0].code and 0xff]
            val mixed = key xor seed
            // The low byte of key xor seed seeds even positions; for example, a low byte of 10
            // with shift 20 gives -10, which wraps to 246.
            var evenKey = (mixed and 0xff) - shift
            if (evenKey < 0) {
                evenKey += 256
            }
            // Bits 8 to 15 of key xor seed seed odd positions, wrapping below zero the same way as
            // evenKey.
            var oddKey = ((mixed and 0xffff) ushr 8) - shift
            if (oddKey < 0) {
                oddKey += 256
            }
            for (i in chars.indices) {
                if (i % 2 == 0) {
                    chars[i] = (chars[i].code xor evenKey).toChar()
                    // The key is rotated right by 3 within a byte and then mixed with the
                    // character just decoded, so every later even position depends on all earlier
                    // ones.
                    evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                } else {
                    chars[i] = (chars[i].code xor oddKey).toChar()
                    oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                }
            }
            // Interning and caching mean every later call for this slot returns the same String
            // without decoding again.
            decryptedStrings[slot] = String(chars).intern()
        }
        return decryptedStrings[slot]!!
    }

}
