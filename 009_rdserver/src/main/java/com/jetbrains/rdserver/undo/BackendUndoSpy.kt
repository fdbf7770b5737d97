/*
 * Mirrors the IDE's undo command lifecycle for one project into the patch engines of every remote
 * client session, so each client sees the backend's commands as command items. commandStarted
 * opens an accumulating session per remote client and pushes a start descriptor;
 * undoableActionAdded then pushes action updates into sessions that have one open; commandFinished
 * pushes an update and a finish descriptor and closes the session. The order start, actions,
 * finish is expected, since the later steps only reach engines whose currentSession is non-null.
 * Events for other projects, and events raised while a backend-first undo or redo runs, are
 * ignored.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.application
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.daemon.BackendMarkupSuppressors
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.getEngine
import com.jetbrains.rdserver.vfs.bind

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.jetbrains.annotations.ApiStatus

@Suppress("UnstableApiUsage")
@ApiStatus.Experimental
class BackendUndoSpy(
  private val project: Project,
) : UndoSpy {
  /**
   * Descriptor labels are built by prefixing looked-up constant strings to the command name; a
   * null command name becomes the empty string.
   */
  override fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy) {
    if (this.project != project) return

    if (isUndoRedoBackendFirstInProgress()) return

    val commandName = CommandProcessor.getInstance().getCurrentCommandName() ?: ""

    withStartSession(decodeString(-1544701194, -1544695721, 137918445120923L) + commandName) { session ->
      val projectId = project.getOrCreateRdProjectId()
      // The transparent group id is attached at start only when an undo-transparent action is
      // running; otherwise the group is decided later in commandFinished.
      val transparentGroupId = if (CommandProcessor.getInstance().isUndoTransparentActionInProgress) RdTrnspGroupId() else null
      val cmdDescrStart = RdPatchCmdDescriptorStart(decodeString(1523866269, 1523870821, 53413737139704L) + commandName, transparentGroupId, projectId)
      session.pushChange(RdCmdItem(cmdDescrStart))
    }
  }

  /**
   * Called for each undoable action registered while a command is open.
   */
  override fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType) {
    if (this.project != project) return

    if (isUndoRedoBackendFirstInProgress()) return

    // withSession without a flag skips any client whose engine has no current session, so actions
    // outside a started command are not sent.
    withSession {
      // A null affectedDocuments passes through as null, while a non-null list keeps only
      // documents the session can map to a file id; for example two affected documents where only
      // one resolves give a list of one.
      val affectedDocuments = action.affectedDocuments
        ?.mapNotNull { documentRef -> it.getFileId(documentRef) }
        ?.toList()

      // A non-empty source list that maps to nothing means this client cannot see any of the
      // touched documents, so the update would be meaningless there.
      if (affectedDocuments != null && affectedDocuments.isEmpty()) {
        // Affected documets exists, but all of them are inaccessible, skip it
        return@withSession
      }

      val ubaUpdate = RdPatchUndoableActionUpdate(
        type.toString(),
        affectedDocuments,
        action.isGlobal,
        project.getOrCreateRdProjectId(),
      )

      it.pushChange(RdCmdItem(ubaUpdate))
    }
  }

  /**
   * Pushes the final group id before the finish descriptor, so the receiver learns how to merge
   * the command before it is closed.
   */
  override fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean) {
    if (this.project != project) return

    if (isUndoRedoBackendFirstInProgress()) return

    // The close-session label uses the command name still reported by the processor, while the
    // update descriptor uses the name passed to this callback.
    val currentCommandName = CommandProcessor.getInstance().getCurrentCommandName()

    withCloseSession(decodeString(1685413270, -1685404331, 89783681747708L) + currentCommandName) { session ->
      val cmdDescrUpd = RdPatchCmdDescriptorUpdate(
        decodeString(-356762544, -356745529, 36240577293107L) + commandName,
        session.getGroupId(commandGroupId, isTransparent),
        project.getOrCreateRdProjectId(),
      )
      session.pushChange(RdCmdItem(cmdDescrUpd))
      val cmdDescrFin = RdPatchCmdDescriptorFinish(project.getOrCreateRdProjectId())
      session.pushChange(RdCmdItem(cmdDescrFin))
    }
  }

  override fun commandMergerFlushed(project: Project?) = Unit

  /**
   * Sends a self-contained start and finish pair per client, then immediately closes the session
   * that withStartSession opened.
   */
  override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
    if (this.project != project) return
    if (!isBackendFirstUndoSupported()) return
    if (undoManager().isFrontendRequestProcessing()) return

    // Only text editors with a known text control id can be targeted; a null editor sends a null
    // id.
    val textEditorId = (editor as? TextEditor)?.editor?.let { editor -> BackendEditorHost.getTextControlId(editor) }
    // A non-null editor that yields no id, such as a non-text editor, aborts the whole
    // notification.
    if (editor != null && textEditorId == null) return

    val projectId = project.getOrCreateRdProjectId()

    withStartSession(decodeString(1552771118, -1552746698, 113354329636679L)) {
      val cmdDescrStart = RdPatchCmdDescriptorStart("", RdUndoGroupId(textEditorId, isUndo), projectId)
      it.pushChange(RdCmdItem(cmdDescrStart))
      val cmdDescrFin = RdPatchCmdDescriptorFinish(projectId)
      it.pushChange(RdCmdItem(cmdDescrFin))
    }

    withCloseSession(decodeString(1552771119, 1552759432, 113354329636679L)) {}
  }

  private fun ClientAppSession.getFileId(docRef: DocumentReference) = undoManager().getFileId(this, docRef)

  private fun ClientAppSession.pushChange(step: RdPatchItem) {
    getEngine(this).currentChangeScope.pushChange(step)
  }

  /**
   * The checks run in priority order: transparency wins over any group id, then the two shared
   * editor groups are matched by identity, then the id's runtime type decides. DocCommandGroupId
   * and any unrecognised type give null, meaning no group is sent.
   */
  private fun ClientAppSession.getGroupId(commandGroupId: Any?, isTransparent: Boolean): RdCmdGroupId? {
    if (isTransparent) return RdTrnspGroupId()
    if (commandGroupId === EditorActionUtil.EDIT_COMMAND_GROUP) return RdEdtGroupId()
    if (commandGroupId === EditorActionUtil.DELETE_COMMAND_GROUP) return RdDelGroupId()
    if (commandGroupId is DocCommandGroupId) return null
    if (commandGroupId is String) return RdStringGroupId(commandGroupId)
    if (commandGroupId is Int) return RdIntGroupId(commandGroupId)
    if (commandGroupId is Document) return getDocumentGroupId(commandGroupId)

    return null
  }

  /**
   * Returns null when the document has no backing file or the file cannot be bound to this client
   * session.
   */
  private fun ClientAppSession.getDocumentGroupId(document: Document): RdDocGroupId? {
    val file = FileDocumentManager.getInstance().getFile(document) ?: return null
    val fileId = file.bind(this) ?: return null

    return RdDocGroupId(fileId)
  }

  /**
   * Runs for every remote session regardless of engine state, because this is what opens the
   * engine session.
   */
  private fun withStartSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession(true) { session ->
      val clientId = session.clientId
      val operationDetails = decodeString(1241468281, -1241461508, 14178928499224L) + name +
                             decodeString(1241468280, 1241449154, 14178928499224L) + clientId
      // UNDISPATCHED runs the coroutine body in the calling frame up to its first suspension, so
      // the accumulating session is opened and block pushes its items before the listener returns,
      // ahead of later undoableActionAdded calls.
      BackendPatchEngineHost.getInstance(session).scope.launch(
        Dispatchers.EDT + ClientId.coroutineContext(),
        CoroutineStart.UNDISPATCHED
      ) {
        // The token exposes the accumulating session whose completion is awaited below.
        val changeScopeToken = getEngine(session).openAccumulatingSession(true, operationDetails, session)

        block(session)

        // Keep markup suppressed until the accumulated changes are completed
        val definition = LifetimeDefinition()
        try {
          val lifetime = definition.lifetime
          // Markup is suppressed for as long as the lifetime lives, and that lifetime is tied to
          // completion of the accumulated changes.
          BackendMarkupSuppressors.getInstance(session).globalSuppressor.suppress(lifetime, operationDetails)
          changeScopeToken.session.awaitCompleted()
        }
        finally {
          // Terminating in finally lifts suppression even if awaiting fails or the coroutine is
          // cancelled.
          definition.terminate()
        }
      }
    }
  }

  /**
   * Runs block and then closes the engine's current session, only for clients that have one open.
   */
  private fun withCloseSession(name: String, block: (ClientAppSession) -> Unit) {
    withSession { session ->
      block(session)
      getEngine(session).closeCurrentSession(
        decodeString(-22828381, 22808272, 105471489080796L) + name +
        decodeString(-22828382, 22836109, 105471489080796L) + session.clientId
      )
    }
  }

  /**
   * isStart selects between all remote sessions and only those whose engine already has a current
   * session.
   */
  private fun withSession(isStart: Boolean = false, block: (ClientAppSession) -> Unit) {
    ClientSessionsUtil.forEachSession(application, ClientKind.REMOTE) {
      if (isStart) {
        block(it)
      }
      else {
        if (getEngine(it).currentSession != null)
          block(it)
      }
    }
  }

  companion object {
    /**
     * Filled once when the class initialises; decodeString reads slots from it.
     */
    private val encodedStrings: Array<String?> = unpackEncodedStrings()
    /**
     * Cache of decoded results indexed by the same slot, so each slot is decoded at most once.
     */
    private val decodedStrings: Array<String?> = arrayOfNulls(20)

    private val BACKEND_COMMAND_PREFIX = decodeString(-255036112, -255037662, 118824310153804L)

    // Splits the packed data into length-prefixed chunks and unmasks each chunk
    private fun unpackEncodedStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(20)
      var count = 0
      for ((packed, firstLength, mask) in listOf(Triple("", 7, 14), Triple("", 80, 13))) {
        var length = firstLength
        // Starts at -1 because the increment at the top of the loop also skips the length
        // character before every later chunk.
        var offset = -1
        while (true) {
          offset++
          val chars = packed.substring(offset, offset + length).toCharArray()
          for (index in chars.indices) {
            // Each character is unmasked with the triple's mask combined with a per-position value
            // that repeats every seven characters.
            chars[index] = (chars[index].code xor (mask xor chunkMask(index))).toChar()
          }
          strings[count++] = String(chars).intern()
          offset += length
          if (offset >= packed.length) break
          length = packed[offset].code
        }
      }
      return strings
    }

    /**
     * Cycles through seven fixed values by position.
     */
    private fun chunkMask(index: Int): Int = when (index % 7) {
      0 -> 39; 1 -> 90; 2 -> 72; 3 -> 38; 4 -> 63; 5 -> 91
      else -> 85
    }

    // Lazily decodes the string stored in the slot selected by the given id and seed
    private fun decodeString(id: Int, mix: Int, seed: Long): String {
      // Only the low 32 bits of the seed take part.
      val key = seed.toInt()
      // The slot comes from id, key and a constant, masked to 16 bits.
      val slot = (id xor key xor 0x576f) and 0xffff
      decodedStrings[slot]?.let { return it }

      val chars = encodedStrings[slot]!!.toCharArray()
      // The shift comes from the table below, looked up by the low byte of the first encoded
      // character.
      val shift = byteShift(chars[0].code and 0xff)
      val mixed = mix xor key
      // Each starting key is a byte of mix xor key, minus the shift and wrapped back into the
      // range 0 to 255.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256

      for (index in chars.indices) {
        if (index % 2 == 0) {
          chars[index] = (chars[index].code xor evenKey).toChar()
          // After each character, its parity's key is rotated right by three within eight bits and
          // mixed with the decoded character, so every output depends on those before it.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
        }
        else {
          chars[index] = (chars[index].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
        }
      }

      val decoded = String(chars).intern()
      decodedStrings[slot] = decoded
      return decoded
    }

    /**
     * A fixed lookup from a byte value to a shift; values outside 0 to 254 give the else entry.
     */
    private fun byteShift(value: Int): Int = when (value) {
      0 -> 221; 1 -> 59; 2 -> 253; 3 -> 74; 4 -> 26; 5 -> 118; 6 -> 238; 7 -> 91
      8 -> 197; 9 -> 9; 10 -> 160; 11 -> 13; 12 -> 236; 13 -> 71; 14 -> 24; 15 -> 135
      16 -> 83; 17 -> 142; 18 -> 65; 19 -> 78; 20 -> 105; 21 -> 210; 22 -> 39; 23 -> 33
      24 -> 11; 25 -> 183; 26 -> 184; 27 -> 134; 28 -> 157; 29 -> 163; 30 -> 133; 31 -> 164
      32 -> 156; 33 -> 205; 34 -> 207; 35 -> 85; 36 -> 255; 37 -> 34; 38 -> 94; 39 -> 137
      40 -> 213; 41 -> 175; 42 -> 18; 43 -> 38; 44 -> 98; 45 -> 173; 46 -> 172; 47 -> 122
      48 -> 188; 49 -> 245; 50 -> 139; 51 -> 237; 52 -> 149; 53 -> 37; 54 -> 4; 55 -> 216
      56 -> 168; 57 -> 5; 58 -> 229; 59 -> 171; 60 -> 143; 61 -> 225; 62 -> 170; 63 -> 232
      64 -> 223; 65 -> 80; 66 -> 104; 67 -> 219; 68 -> 90; 69 -> 72; 70 -> 200; 71 -> 178
      72 -> 140; 73 -> 234; 74 -> 198; 75 -> 227; 76 -> 32; 77 -> 112; 78 -> 131; 79 -> 169
      80 -> 8; 81 -> 145; 82 -> 239; 83 -> 162; 84 -> 75; 85 -> 208; 86 -> 186; 87 -> 96
      88 -> 146; 89 -> 127; 90 -> 119; 91 -> 123; 92 -> 138; 93 -> 36; 94 -> 21; 95 -> 108
      96 -> 167; 97 -> 247; 98 -> 102; 99 -> 47; 100 -> 63; 101 -> 44; 102 -> 54; 103 -> 215
      104 -> 111; 105 -> 1; 106 -> 19; 107 -> 23; 108 -> 77; 109 -> 217; 110 -> 3; 111 -> 249
      112 -> 50; 113 -> 166; 114 -> 40; 115 -> 68; 116 -> 61; 117 -> 252; 118 -> 93; 119 -> 147
      120 -> 57; 121 -> 152; 122 -> 196; 123 -> 222; 124 -> 51; 125 -> 206; 126 -> 14; 127 -> 193
      128 -> 177; 129 -> 67; 130 -> 153; 131 -> 148; 132 -> 103; 133 -> 53; 134 -> 69; 135 -> 115
      136 -> 212; 137 -> 10; 138 -> 49; 139 -> 235; 140 -> 79; 141 -> 128; 142 -> 126; 143 -> 203
      144 -> 97; 145 -> 201; 146 -> 191; 147 -> 117; 148 -> 250; 149 -> 242; 150 -> 226; 151 -> 46
      152 -> 89; 153 -> 48; 154 -> 155; 155 -> 30; 156 -> 56; 157 -> 64; 158 -> 132; 159 -> 150
      160 -> 180; 161 -> 12; 162 -> 101; 163 -> 100; 164 -> 209; 165 -> 45; 166 -> 95; 167 -> 224
      168 -> 218; 169 -> 124; 170 -> 17; 171 -> 15; 172 -> 28; 173 -> 22; 174 -> 113; 175 -> 2
      176 -> 58; 177 -> 176; 178 -> 20; 179 -> 187; 180 -> 248; 181 -> 0; 182 -> 199; 183 -> 7
      184 -> 81; 185 -> 141; 186 -> 130; 187 -> 99; 188 -> 136; 189 -> 76; 190 -> 109; 191 -> 243
      192 -> 241; 193 -> 88; 194 -> 244; 195 -> 6; 196 -> 62; 197 -> 70; 198 -> 214; 199 -> 189
      200 -> 233; 201 -> 41; 202 -> 174; 203 -> 55; 204 -> 254; 205 -> 251; 206 -> 92; 207 -> 230
      208 -> 60; 209 -> 43; 210 -> 86; 211 -> 182; 212 -> 120; 213 -> 240; 214 -> 129; 215 -> 228
      216 -> 165; 217 -> 158; 218 -> 121; 219 -> 31; 220 -> 151; 221 -> 66; 222 -> 190; 223 -> 125
      224 -> 73; 225 -> 185; 226 -> 52; 227 -> 202; 228 -> 181; 229 -> 116; 230 -> 194; 231 -> 107
      232 -> 231; 233 -> 179; 234 -> 84; 235 -> 204; 236 -> 246; 237 -> 29; 238 -> 25; 239 -> 211
      240 -> 154; 241 -> 110; 242 -> 192; 243 -> 159; 244 -> 161; 245 -> 35; 246 -> 106; 247 -> 27
      248 -> 16; 249 -> 195; 250 -> 82; 251 -> 220; 252 -> 114; 253 -> 144; 254 -> 42
      else -> 87
    }
  }

  private fun isBackendFirstUndoSupported() = false

  /**
   * Throws ClassCastException if the project's UndoManager is not a BackendUndoManager.
   */
  private fun undoManager(): BackendUndoManager = UndoManager.getInstance(project) as BackendUndoManager

  /**
   * Returns false whenever backend-first undo is unsupported, without asking the undo manager;
   * otherwise true while an undo or a redo is running.
   */
  private fun isUndoRedoBackendFirstInProgress(): Boolean {
    if (!isBackendFirstUndoSupported()) return false
    if (undoManager().isUndoInProgress()) return true

    return undoManager().isRedoInProgress()
  }
}
