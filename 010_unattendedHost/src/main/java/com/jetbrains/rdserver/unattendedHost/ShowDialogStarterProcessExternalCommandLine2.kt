/*
 * Maps a dialog name that arrives from an external command line to an IDE action, the plugin
 * manager or the settings dialog, and reports any other name as an error. Every string the
 * dispatch function compares against or passes on is stored scrambled. The unpack step fills
 * encodedStrings once, when the file's top-level values are initialised, and decodeString later
 * turns a single slot into plain text on first use and caches it in decodedStrings. Both arrays
 * share one 17-slot index space.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages
import com.intellij.util.application

// Per-position masks used while unpacking the encrypted string table.
private val unpackMasks: IntArray = intArrayOf(82, 16, 25, 60, 39, 72, 116)

// Encrypted string table, unpacked from two blobs of length-prefixed chunks.
private val encodedStrings: Array<String?> = arrayOfNulls<String?>(17).also { strings ->
    val count = unpackStrings("", 8, 121, strings, 0)
    // The second call starts writing at the count returned by the first, so both blobs fill one
    // array without overlapping.
    unpackStrings("", 2, 6, strings, count)
}
/**
 * A null slot means that entry has not been decoded yet, and decodeString fills it on first
 * request.
 */
private val decodedStrings: Array<String?> = arrayOfNulls<String?>(17)
/**
 * Looked up with a value masked to 0..255, so the table must cover all 256 byte values.
 */
private val decodeTable: IntArray = intArrayOf(
    216, 11, 175, 242, 255, 231, 181, 121, 14, 232, 144, 1, 199, 105, 116, 244, 202, 40, 148, 94, 76, 16, 164, 155, 209,
    171, 168, 151, 64, 48, 172, 39, 128, 46, 166, 167, 200, 238, 83, 145, 41, 100, 221, 191, 187, 90, 78, 81, 176, 207,
    177, 87, 141, 180, 71, 79, 131, 89, 102, 224, 247, 246, 218, 20, 161, 0, 49, 15, 236, 219, 173, 117, 75, 235, 252,
    254, 6, 169, 32, 138, 253, 196, 28, 123, 3, 251, 188, 183, 248, 95, 154, 125, 186, 206, 103, 82, 198, 140, 205,
    204, 137, 50, 101, 26, 239, 150, 179, 158, 210, 234, 126, 111, 4, 54, 58, 114, 162, 190, 27, 245, 118, 53, 132, 42,
    184, 215, 98, 70, 109, 237, 139, 5, 55, 97, 189, 8, 222, 136, 21, 44, 193, 185, 59, 250, 127, 134, 203, 120, 77,
    45, 217, 170, 62, 249, 194, 34, 80, 2, 130, 99, 159, 233, 96, 19, 65, 122, 22, 153, 108, 156, 35, 43, 112, 7, 115,
    92, 52, 228, 212, 226, 17, 152, 85, 9, 227, 146, 149, 229, 129, 60, 13, 18, 30, 133, 104, 124, 192, 213, 31, 106,
    88, 160, 37, 57, 195, 165, 163, 240, 36, 223, 241, 67, 107, 197, 86, 93, 225, 110, 38, 73, 33, 63, 66, 119, 174,
    113, 12, 135, 84, 91, 147, 47, 74, 201, 230, 23, 10, 211, 208, 51, 214, 25, 220, 243, 143, 24, 68, 178, 142, 157,
    56, 69, 61, 29, 72, 182
)

// Splits a blob into chunks (each prefixed by its length) and xors every chunk with the given key.
private fun unpackStrings(blob: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
    var count = start
    var length = firstLength
    // Starting at -1 and incrementing before the substring puts the first chunk at 0. Later
    // increments step past the length character, so with firstLength 3 the chunk is 0..2, the next
    // length is read at 3 and the next chunk starts at 4.
    var position = -1
    while (true) {
        position++
        val chars = blob.substring(position, position + length).toCharArray()
        var index = 0
        // The do-while reads chars[0] before checking the size, so a zero-length chunk would
        // throw.
        do {
            // The mask repeats every 7 characters and is combined with the per-call key.
            chars[index] = (chars[index].code xor (key xor unpackMasks[index % 7])).toChar()
            index++
        } while (index < chars.size)
        target[count++] = String(chars).intern()
        position += length
        // The loop ends once the cursor reaches or passes the blob's end, and the total slot count
        // is returned.
        if (position >= blob.length) {
            return count
        }
        length = blob[position].code
    }
}

private fun decodeString(id: Int, seed: Int, key: Int): String {
    // The result is cut to 16 bits, but it must still fall in 0..16 or the array access throws.
    val index: Int = (id xor key xor 0xffffb73c.toInt()) and 0xffff
    if (decodedStrings[index] == null) {
        val cs: CharArray = encodedStrings[index]!!.toCharArray()
        val offset = decodeTable[cs[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - offset
        // Wraps into 0..255, so a low byte of 10 with an offset of 200 gives -190 + 256 = 66.
        if (evenKey < 0) {
            evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) {
            oddKey += 256
        }
        // Even and odd positions use separate rolling keys fed by the decoded characters.
        for (position in cs.indices) {
            if (position % 2 == 0) {
                cs[position] = (cs[position].code xor evenKey).toChar()
                // Rotates the 8-bit key right by 3 and mixes in the just-decoded character, so
                // each output depends on every earlier character at the same parity.
                evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor cs[position].code) and 0xff
            } else {
                cs[position] = (cs[position].code xor oddKey).toChar()
                oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor cs[position].code) and 0xff
            }
        }
        decodedStrings[index] = String(cs).intern()
    }
    return (decodedStrings[index] as kotlin.String)
}

/**
 * Marked suspend because the ProjectManager service is fetched with getServiceAsync.
 */
internal suspend fun ShowDialogStarter.processExternalCommandLine2(requestedDialog: String?): CliResult {
    // Only the low 32 bits reach decodeString, through toInt.
    val decodeKey: Long = 16806464596471L
    // Branches are tested in order with equality. A null request matches none of them and reaches
    // else.
    when (requestedDialog) {
        decodeString(-257552550 - 28817, 257552550 + 16800, decodeKey.toInt()) -> {
            invokeAction(decodeString(-257552550 - 28824, 257552550 + 12291, decodeKey.toInt()))
        }

        decodeString(-257552550 - 28818, -257552550 - 18775, decodeKey.toInt()) -> {
            invokeAction(decodeString(-257552550 - 28825, 257552550 + 34607, decodeKey.toInt()))
        }

        decodeString(-257552550 - 28811, -257552550 - 12293, decodeKey.toInt()) -> {
            invokeAction(decodeString(-257552550 - 28826, -257552550 - 35795, decodeKey.toInt()))
        }

        decodeString(-257552550 - 28816, 257552550 + 20494, decodeKey.toInt()) -> {
            // The default project is used, so no open project is needed.
            val projectManager = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java)
            val defaultProject: Project = projectManager.defaultProject
            val plugins = PluginManagerConfigurable()
            // The finally block releases the configurable's UI even if editConfigurable throws.
            try {
                ShowSettingsUtil.getInstance().editConfigurable(defaultProject, plugins)
            } finally {
                plugins.disposeUIResources()
            }
        }

        decodeString(-257552550 - 28815, -257552550 - 4946, decodeKey.toInt()) -> {
            val projectManager = (application as ComponentManagerEx).getServiceAsync(ProjectManager::class.java)
            val defaultProject: Project = projectManager.defaultProject
            val settingsUtil = ShowSettingsUtil.getInstance()
            val configurableGroups = ShowSettingsUtilImpl.Companion.getConfigurableGroups(defaultProject, true)
            settingsUtil.showSettingsDialog(defaultProject, *configurableGroups)
        }

        else -> {
            val bundle = CodeWithMeUnattendedHostBundle
            val messageKey = decodeString(-257552550 - 28819, 257552550 + 30879, decodeKey.toInt())
            // A null request is replaced by a decoded fallback name for the message.
            val dialogName = requestedDialog ?: decodeString(-257552550 - 28820, 257552550 + 35669, decodeKey.toInt())
            val errorText = bundle.message(messageKey, dialogName)
            Messages.showErrorDialog(
                errorText,
                CommonBundle.message(decodeString(-257552550 - 28821, -257552550 - 17448, decodeKey.toInt()))
            )
            // Exit code 1 carries the same text that the error dialog shows.
            return CliResult(1, errorText)
        }
    }
    // Every handled branch falls through to success.
    return CliResult.OK
}
