/*
 * Turns a Swing new-item popup panel into a Be UI control tree for the remote client. It converts
 * each nested Swing component, then picks out the first text box and first tree grid from the
 * results. Enter in the text box and a double-click on the grid both fire the panel's apply
 * action, and up/down in the text box move the grid selection around in a loop. When the grid has
 * fewer than two top-level lines, the result is only the text box, or a bundle label if there is
 * no text box. A companion object unpacks and caches the string used as that label's bundle key.
 */
package com.jetbrains.rdserver.ui.converters.custom

import com.intellij.ide.ui.newItemPopup.NewItemSimplePopupPanel
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeScrollSettings
import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.ide.model.uiautomation.BeTreeGrid
import com.jetbrains.ide.model.uiautomation.BeTreeGridLine
import com.jetbrains.ide.model.uiautomation.ValidationStyle
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.ui.bedsl.withCustomShortcut
import com.jetbrains.rd.ui.bedsl.withDoubleClick
import com.jetbrains.rd.ui.bedsl.dsl.verticalGrid
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.ui.bedsl.extensions.descendantsOfType
import com.jetbrains.rd.ui.bedsl.extensions.descendants
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.ui.converters.toBeModel
import com.jetbrains.rdserver.ui.converters.RdConverter
import com.jetbrains.rdserver.ui.converters.TrackOptions
import javax.swing.JComponent

class NewItemSimplePopupPanelConverter : RdConverter<NewItemSimplePopupPanel> {
    /**
     * Walks the Swing tree depth-first from the panel, converts each JComponent and flattens each
     * converted control with its own descendants into one lazy sequence. Both filterIsInstance
     * lookups below run over that sequence, so it is evaluated once for each.
     */
    override fun convert(component: NewItemSimplePopupPanel, trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
        // Converts every nested Swing component and collects all resulting Be controls
        val children = TreeTraverse.descendantsDfs<JComponent>(component) { parent ->
            parent.components.mapNotNull { it as? JComponent }.asSequence()
        }.map { it.toBeModel(trackOptions, lifetime).descendants() }.flatten()

        val textBox = children.filterIsInstance(BeTextBox::class.java).firstOrNull()
        // Only the first text box found gets the inner-border validation style. A missing text box
        // skips this without error.
        textBox?.validationStyle?.set(ValidationStyle.InnerBorder)

        val treeGrid = children.filterIsInstance(BeTreeGrid::class.java).firstOrNull()
        // The Enter handler wraps the text box, and every later wrapper builds on this one, so
        // Enter keeps working in the final layout.
        val textBoxBehaviorWrapper = textBox?.withCustomShortcut(lifetime, CommonShortcuts.ENTER, true) {
            component.applyAction.consume(null)
        }
        return when {
            // A grid whose fake root has zero or one child offers nothing to move through, so the
            // result falls back to the text box, or to a label when there is no text box either.
            treeGrid == null || treeGrid.fakeRoot.children.isEmpty() || treeGrid.fakeRoot.children.size == 1 ->
                textBoxBehaviorWrapper ?: label(SplitBackendBundle.message(
                    decodeString(-1223276310 - -21591, 1223276310 - 43496, 73288098691759L.toInt())))
            // With no text box there is nothing to host the keyboard shortcuts, so the grid is
            // returned unwrapped.
            textBoxBehaviorWrapper == null -> treeGrid

            else -> {
                // Keep the selected line scrolled into view
                treeGrid.configuration.autoScroll.set(BeScrollSettings.AUTOSCROLL_TO_SELECTION)

                // The line list is captured once here, so lines added to the grid later are not
                // reached by the up/down handlers.
                val lines = treeGrid.descendantsOfType(BeTreeGridLine::class.java).toList()

                // Up/down in the text box move the selection cyclically through the tree lines
                val upShortcutWrapper = textBoxBehaviorWrapper.withCustomShortcut(lifetime, CommonShortcuts.getMoveUp(), true) {
                    val selectedIndex = lines.indexOfFirst { it.isSelected.value }
                    // With no selected line the key press is ignored rather than selecting one.
                    if (selectedIndex < 0) return@withCustomShortcut
                    lines[selectedIndex].isSelected.value = false
                    // Going up wraps from the top: with 3 lines and index 0 selected, index 2
                    // becomes selected.
                    val newIndex = if (selectedIndex == 0) lines.size - 1 else selectedIndex - 1
                    lines[newIndex].isSelected.value = true
                }
                val navigationWrapper = upShortcutWrapper.withCustomShortcut(lifetime, CommonShortcuts.getMoveDown(), true) {
                    val selectedIndex = lines.indexOfFirst { it.isSelected.value }
                    if (selectedIndex < 0) return@withCustomShortcut
                    lines[selectedIndex].isSelected.value = false
                    // Going down wraps from the bottom: with 3 lines and index 2 selected, index 0
                    // becomes selected.
                    val newIndex = if (selectedIndex == lines.size - 1) 0 else selectedIndex + 1
                    lines[newIndex].isSelected.value = true
                }

                val listBehaviorWrapper = treeGrid.withDoubleClick(lifetime) {
                    component.applyAction.consume(null)
                }

                // The text box with all its shortcuts sits in the first row and the
                // double-clickable grid in the second.
                verticalGrid {
                    row {
                        navigationWrapper
                    }
                    row {
                        listBehaviorWrapper
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Seven masks applied in turn by character position (i % 7) while chunks are unpacked.
         */
        private val CHUNK_MASKS = intArrayOf(59, 46, 6, 49, 59, 49, 121)

        /**
         * 256 entries indexed by the low byte of a string's first character. The entry gives the
         * shift subtracted from both running keys in decodeString.
         */
        private val KEY_TABLE = intArrayOf(
            239, 255, 162, 146, 184, 80, 232, 115, 46, 74, 47, 205, 206, 246, 254, 18,
            142, 133, 235, 164, 55, 8, 208, 222, 2, 64, 95, 138, 71, 98, 225, 35,
            216, 96, 29, 204, 17, 189, 105, 168, 175, 3, 182, 16, 41, 178, 83, 13,
            166, 227, 148, 244, 150, 135, 117, 67, 53, 22, 92, 131, 91, 97, 214, 149,
            31, 21, 159, 171, 112, 60, 107, 231, 153, 77, 230, 100, 253, 113, 63, 101,
            103, 123, 195, 236, 139, 242, 125, 119, 59, 212, 44, 163, 245, 108, 156, 75,
            118, 251, 72, 186, 173, 143, 202, 183, 109, 15, 229, 79, 169, 234, 179, 14,
            70, 193, 181, 58, 145, 160, 114, 32, 57, 104, 220, 141, 10, 11, 129, 248,
            211, 192, 110, 61, 200, 121, 52, 218, 226, 219, 99, 172, 68, 215, 93, 167,
            73, 247, 158, 51, 241, 126, 5, 106, 151, 136, 176, 49, 147, 161, 188, 45,
            203, 240, 217, 89, 85, 62, 82, 1, 252, 180, 201, 20, 157, 144, 233, 199,
            132, 249, 165, 122, 84, 238, 87, 137, 134, 38, 152, 124, 81, 26, 43, 140,
            102, 127, 7, 19, 185, 196, 36, 23, 12, 37, 210, 27, 28, 197, 76, 90,
            66, 154, 191, 33, 6, 243, 24, 48, 4, 155, 30, 190, 116, 177, 198, 174,
            88, 224, 54, 42, 120, 130, 50, 187, 69, 170, 94, 194, 34, 86, 207, 39,
            9, 128, 25, 228, 40, 56, 213, 237, 209, 111, 65, 250, 0, 221, 223, 78
        )

        /**
         * Slots filled by unpackStrings. decodeString reads them by index, so an index outside
         * 0..10 throws.
         */
        private val encodedStrings = arrayOfNulls<String>(11)

        /**
         * Per-index cache, so each slot is decoded at most once.
         */
        private val decodedStrings = arrayOfNulls<String>(11)

        init {
            // The second call starts at the index the first returns, so both sets of chunks land
            // in consecutive slots.
            val count = unpackStrings("", 9, 99, 0)
            unpackStrings("", 2, 57, count)
        }

        // Splits length-prefixed chunks out of the packed data and unmasks each of them
        private fun unpackStrings(data: String, firstLength: Int, key: Int, start: Int): Int {
            var index = start
            var position = 0
            var length = firstLength
            while (true) {
                val chars = data.substring(position, position + length).toCharArray()
                for (i in chars.indices) {
                    // Each character is XORed with key XOR the mask for its position, for example
                    // key 99 with mask 59 gives 88.
                    chars[i] = (chars[i].code xor (key xor CHUNK_MASKS[i % 7])).toChar()
                }
                encodedStrings[index++] = String(chars).intern()
                position += length
                if (position >= data.length) return index
                // After the first chunk, each chunk's length is read from the single character in
                // front of it.
                length = data[position].code
                position++
            }
        }

        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // Only the low 16 bits are kept. The result must fall in 0..10 to match a filled slot.
            val index = (id xor key xor 0x27ea) and 0xffff
            decodedStrings[index]?.let { return it }

            // The non-null assertion throws if this slot was never filled by unpackStrings.
            val chars = encodedStrings[index]!!.toCharArray()

            val shift = KEY_TABLE[chars[0].code and 0xff]
            val mixed = seed xor key

            var a = (mixed and 0xff) - shift
            if (a < 0) a += 256
            // Each key byte has the shift subtracted and wraps into 0..255. For example, a low
            // byte of 10 with a shift of 20 gives 246.
            var b = ((mixed and 0xffff) ushr 8) - shift
            if (b < 0) b += 256

            for (i in chars.indices) {
                val c = chars[i]
                // Even and odd positions use separate running keys. After each character, its key
                // is rotated right by 3 within 8 bits and XORed with the decoded character, so
                // every output depends on the earlier characters in its stream.
                if (i % 2 == 0) {
                    chars[i] = (c.code xor a).toChar()
                    a = (((a ushr 3) or (a shl 5)) xor chars[i].code) and 0xFF
                } else {
                    chars[i] = (c.code xor b).toChar()
                    b = (((b ushr 3) or (b shl 5)) xor chars[i].code) and 0xFF
                }
            }
            // The interned result is cached, so later calls with the same index return it at once.
            val decoded = String(chars).intern()
            decodedStrings[index] = decoded
            return decoded
        }
    }
}
