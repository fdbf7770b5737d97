/*
 * Provides the drag source for the thin-client project view. A drag can begin only when the pane
 * has a selection, and it carries the selected nodes' ids plus the first node's name in a drag
 * bean, which also supplies the drag's display label. When a drag of project view items ends
 * without a successful drop and is released outside the tree's root pane, a copy request for those
 * ids is built and scheduled on the backend off the EDT. A companion object fills a string table
 * once when the class loads, turns entries into message keys on first use, and caches them.
 */
package com.jetbrains.thinclient.projectView.dnd

import com.intellij.ide.dnd.DnDAction
import com.intellij.ide.dnd.DnDDragStartBean
import com.intellij.ide.dnd.DnDEvent
import com.intellij.openapi.application.EDT
import com.jetbrains.codeWithMe.model.AbstractRdProjectViewDndAction
import com.jetbrains.codeWithMe.model.DndFileFromBackendToClientFs
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rdclient.projectView.DnDClientSource
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.projectView.ThinClientProjectViewPane
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.Point
import java.awt.datatransfer.DataFlavor
import java.awt.datatransfer.UnsupportedFlavorException
import java.awt.dnd.DragSourceDropEvent
import java.io.File
import java.io.IOException
import javax.swing.SwingUtilities

internal class ThinClientDnDSource(private val pane: ThinClientProjectViewPane) :
  DnDClientSource(pane) {

  /**
   * Checks only that the selection is non-empty; startDragging can still refuse when no selected
   * object is a project view node or none of them has an id.
   */
  override fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean {
    return pane.selectedUserObjects.isNotEmpty()
  }

  override fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean? {
    val nodes = pane.selectedUserObjects
      .mapNotNull { it as? ThinClientProjectViewNode }
    if (nodes.isEmpty()) {
      return null
    }

    // The label always comes from the first node, even if that node has no id and so is missing
    // from the payload below.
    val name = nodes.first().name
    // Nodes without an id are skipped, so the id list can be shorter than the node list; for
    // example, three selected nodes where one lacks an id give the first node's name and two ids.
    val pathList = nodes.mapNotNull { it.id }
    return if (pathList.isEmpty()) {
      null
    }
    else {
      DnDDragStartBean(ThinClientDndAttachedObject.ProjectViewItems(name, pathList))
    }
  }

  /**
   * Picks the drag label by payload kind: the stored name for project view items, a file-list
   * summary for local files, and null for any other attached object.
   */
  override fun getName(bean: DnDDragStartBean): String? {
    val attachedObject = bean.attachedObject
    return when (attachedObject) {
      is ThinClientDndAttachedObject.ProjectViewItems -> {
        attachedObject.name
      }
      is ThinClientDndAttachedObject.LocalFiles -> {
        getCopiedFileName(attachedObject)
      }
      else -> {
        null
      }
    }
  }

  override fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {
    if (dragEvent == null) return
    if (dropEvent == null) return
    // A successful drop means some target accepted the items, so only rejected or failed drops go
    // on to the outside-the-window check.
    if (dropEvent.dropSuccess) {
      return
    }
    val source = dragEvent.attachedObject as? ThinClientDndAttachedObject.ProjectViewItems ?: return
    // Launched in the pane binding's lifetime scope so the work ends with the pane, and on the EDT
    // because the Swing tree and root pane geometry are read here.
    pane.binding.lifetime.coroutineScope.launch(Dispatchers.EDT) {
      val dropPoint = dropEvent.location ?: return@launch
      val rootPane = SwingUtilities.getRootPane(pane.tree) ?: return@launch
      // The drop location is in screen coordinates; converting it in place to root pane
      // coordinates lets contains() tell whether the release happened over the window.
      SwingUtilities.convertPointFromScreen(dropPoint, rootPane)
      if (rootPane.contains(dropPoint)) {
        // Dropped inside the root pane: nothing is copied to the client file system.
        return@launch
      }
      val dndFileFromBackendToClientFsRequest = createProjectViewToClientFsDndRequest(source) ?: return@launch
      // Scheduling the backend action is moved off the EDT onto the default dispatcher so the UI
      // thread is not held while the request is sent.
      withContext(Dispatchers.Default) {
        dndFileFromBackendToClientFsRequest.scheduleRunDndActionOnBackend(pane)
      }
    }
  }

  /**
   * Always requests a copy with no ordering, covering every id collected when the drag started.
   */
  private fun createProjectViewToClientFsDndRequest(source: ThinClientDndAttachedObject.ProjectViewItems): AbstractRdProjectViewDndAction {
    return DndFileFromBackendToClientFs(source.ids, RdDndActionType.Copy, RdDndOrderType.None)
  }

  /**
   * Reads the transferable as a Java file list. A null transferable, an unsupported flavor, a read
   * failure, a non-list value or an empty list all yield the same fallback message. Otherwise the
   * message gets the first file's name and the count of the other files, so four dragged files
   * give the first name and 3.
   */
  private fun getCopiedFileName(data: ThinClientDndAttachedObject.LocalFiles): String {
    val filesTransferable = data.filesTransferable
    val fileFlavor = DataFlavor.javaFileListFlavor
    val list = try {
      // The safe cast turns transfer data that is not a List into null, which then takes the
      // fallback path.
      filesTransferable?.takeIf { it.isDataFlavorSupported(fileFlavor) }?.getTransferData(fileFlavor) as? List<*>
    }
    catch (e: UnsupportedFlavorException) {
      null
    }
    catch (e: IOException) {
      null
    }
    if (list == null) return PlatformFrontendSplitBundle.message(decryptString(-1920614673, 1920603130, 1920618461))
    val files = list.takeIf { it.isNotEmpty() } ?: return PlatformFrontendSplitBundle.message(decryptString(-1920614673, 1920603130, 1920618461))
    return PlatformFrontendSplitBundle.message(decryptString(-1920614688, 1920606334, 1920618461), (files.first() as File).name, files.size - 1)
  }

  private companion object {
    // Obfuscated string table; entries are decoded lazily by decryptString.
    private val ENCRYPTED_STRINGS: Array<String?> = arrayOfNulls(10)
    /**
     * Holds the readable form of each table entry at the same index, filled on the first
     * decryptString call for that index and reused afterwards.
     */
    private val DECODED_STRINGS: Array<String?> = arrayOfNulls(10)

    init {
      val count = unpackStrings("", 4, 112, 0)
      // Starts at the index returned by the first call so both blobs fill consecutive slots of one
      // table.
      unpackStrings("", 41, 15, count)
    }

    // Splits a packed blob of length-prefixed chunks and unmasks each chunk.
    private fun unpackStrings(packed: String, firstLength: Int, mask: Int, start: Int): Int {
      // The caller gives the first chunk's length. Each later chunk's length is the character just
      // after the previous chunk. The return value is the next free table index.
      var index = start
      var position = -1
      var length = firstLength
      while (true) {
        position++
        val chars = packed.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          // Each character is XORed with the mask combined with a key that cycles over seven
          // positions.
          val key = when (i % 7) {
            0 -> 35
            1 -> 126
            2 -> 39
            3 -> 83
            4 -> 12
            5 -> 40
            else -> 66
          }
          chars[i] = (chars[i].code xor (mask xor key)).toChar()
        }
        ENCRYPTED_STRINGS[index++] = String(chars).intern()
        position += length
        if (position >= packed.length) return index
        length = packed[position].code
      }
    }

    private fun decryptString(selector: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits of the combined arguments select the table slot.
      val index = (selector xor salt xor 0xfffff135.toInt()) and 0xffff
      DECODED_STRINGS[index]?.let { return it }
      val chars = ENCRYPTED_STRINGS[index]!!.toCharArray()
      // The first character's low byte selects an offset that is subtracted from both key bytes,
      // with the result wrapped back into 0..255.
      val offset = byteOffset(chars[0].code and 0xff)
      val mixed = seed xor salt
      var evenKey = (mixed and 0xff) - offset
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate running keys. After each character, its key is rotated
      // right by 3 within a byte and XORed with the character just produced, so every output
      // depends on the earlier characters of the same parity.
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      DECODED_STRINGS[index] = decoded
      return decoded
    }

    /**
     * Maps each value from 0 to 254 to the offset that decryptString uses; any other value,
     * including 255, gives 51.
     */
    private fun byteOffset(value: Int): Int {
      return when (value) {
        0 -> 74; 1 -> 208; 2 -> 83; 3 -> 100; 4 -> 27; 5 -> 248; 6 -> 229; 7 -> 84
        8 -> 66; 9 -> 140; 10 -> 152; 11 -> 11; 12 -> 0; 13 -> 69; 14 -> 15; 15 -> 23
        16 -> 38; 17 -> 39; 18 -> 241; 19 -> 182; 20 -> 47; 21 -> 6; 22 -> 200; 23 -> 77
        24 -> 145; 25 -> 218; 26 -> 147; 27 -> 196; 28 -> 3; 29 -> 37; 30 -> 177; 31 -> 10
        32 -> 31; 33 -> 35; 34 -> 163; 35 -> 191; 36 -> 48; 37 -> 253; 38 -> 213; 39 -> 92
        40 -> 57; 41 -> 234; 42 -> 117; 43 -> 219; 44 -> 237; 45 -> 120; 46 -> 50; 47 -> 135
        48 -> 103; 49 -> 255; 50 -> 112; 51 -> 53; 52 -> 164; 53 -> 107; 54 -> 225; 55 -> 80
        56 -> 222; 57 -> 126; 58 -> 165; 59 -> 228; 60 -> 21; 61 -> 139; 62 -> 236; 63 -> 49
        64 -> 172; 65 -> 169; 66 -> 46; 67 -> 28; 68 -> 244; 69 -> 111; 70 -> 60; 71 -> 211
        72 -> 94; 73 -> 194; 74 -> 8; 75 -> 1; 76 -> 180; 77 -> 128; 78 -> 129; 79 -> 249
        80 -> 239; 81 -> 88; 82 -> 4; 83 -> 138; 84 -> 206; 85 -> 170; 86 -> 143; 87 -> 114
        88 -> 212; 89 -> 198; 90 -> 151; 91 -> 41; 92 -> 12; 93 -> 70; 94 -> 118; 95 -> 72
        96 -> 186; 97 -> 123; 98 -> 95; 99 -> 89; 100 -> 171; 101 -> 141; 102 -> 156; 103 -> 189
        104 -> 79; 105 -> 26; 106 -> 98; 107 -> 159; 108 -> 104; 109 -> 197; 110 -> 14; 111 -> 45
        112 -> 160; 113 -> 109; 114 -> 158; 115 -> 25; 116 -> 121; 117 -> 134; 118 -> 226; 119 -> 217
        120 -> 34; 121 -> 245; 122 -> 136; 123 -> 29; 124 -> 122; 125 -> 223; 126 -> 192; 127 -> 203
        128 -> 106; 129 -> 155; 130 -> 210; 131 -> 18; 132 -> 43; 133 -> 161; 134 -> 233; 135 -> 204
        136 -> 16; 137 -> 22; 138 -> 5; 139 -> 207; 140 -> 224; 141 -> 166; 142 -> 178; 143 -> 238
        144 -> 250; 145 -> 24; 146 -> 144; 147 -> 59; 148 -> 44; 149 -> 247; 150 -> 199; 151 -> 190
        152 -> 97; 153 -> 67; 154 -> 252; 155 -> 90; 156 -> 215; 157 -> 202; 158 -> 76; 159 -> 124
        160 -> 183; 161 -> 56; 162 -> 7; 163 -> 33; 164 -> 82; 165 -> 61; 166 -> 168; 167 -> 115
        168 -> 40; 169 -> 227; 170 -> 174; 171 -> 9; 172 -> 32; 173 -> 242; 174 -> 62; 175 -> 127
        176 -> 146; 177 -> 101; 178 -> 175; 179 -> 73; 180 -> 246; 181 -> 86; 182 -> 102; 183 -> 108
        184 -> 132; 185 -> 184; 186 -> 179; 187 -> 125; 188 -> 20; 189 -> 254; 190 -> 230; 191 -> 63
        192 -> 75; 193 -> 240; 194 -> 216; 195 -> 64; 196 -> 188; 197 -> 162; 198 -> 214; 199 -> 113
        200 -> 58; 201 -> 99; 202 -> 220; 203 -> 68; 204 -> 195; 205 -> 85; 206 -> 148; 207 -> 2
        208 -> 153; 209 -> 150; 210 -> 154; 211 -> 133; 212 -> 91; 213 -> 130; 214 -> 187; 215 -> 55
        216 -> 167; 217 -> 131; 218 -> 231; 219 -> 78; 220 -> 96; 221 -> 42; 222 -> 232; 223 -> 13
        224 -> 235; 225 -> 19; 226 -> 205; 227 -> 17; 228 -> 243; 229 -> 110; 230 -> 105; 231 -> 173
        232 -> 181; 233 -> 116; 234 -> 36; 235 -> 142; 236 -> 193; 237 -> 185; 238 -> 81; 239 -> 119
        240 -> 30; 241 -> 157; 242 -> 251; 243 -> 149; 244 -> 52; 245 -> 93; 246 -> 221; 247 -> 71
        248 -> 87; 249 -> 176; 250 -> 137; 251 -> 65; 252 -> 209; 253 -> 54; 254 -> 201
        else -> 51
      }
    }
  }
}
