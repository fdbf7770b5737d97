/*
 * Turns the presentations and child lists cached by one suspending action update session into
 * protocol models for a client. dumpUpdateSessionCaches visits every cache entry, gives each
 * action a string id, and sorts entries into presentation, children and inline-action lists.
 * Groups whose children were cached without a presentation get one computed concurrently
 * afterwards. For a targeted dump, checkResultForTargetGroup then only logs errors and never
 * changes the result. Key and log strings come from a table that is decoded lazily and cached, so
 * both tables must exist before any decodeString call.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.ActionRegistrationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * The Triple holds presentations, group children and inline actions, in that order.
 */
internal suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?,
): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  val dynamicIdsHolder: DynamicActionsIdHolder = session.serviceAsync()
  // presentationSet records ids that already have a presentation, so the later pass fills in only
  // the missing ones; childrenMap maps a group id back to its action for that pass.
  val presentationSet = hashSetOf<String>()
  val presentationResult = ArrayList<ActionIdAndPresentationModel>()
  val childrenResult = ArrayList<GroupIdAndChildrenModel>()
  val inlineActions = ArrayList<GroupIdAndChildrenModel>()
  val childrenMap = hashMapOf<String, AnAction>()

  (updateSession as SuspendingUpdateSessionInternal).visitCaches { action, key, value ->
    if (action is Separator) return@visitCaches
    // Separators, empty actions and wrapper groups produce no model at all.
    if (action is EmptyAction) return@visitCaches
    if (action is CompositeIdWrapperGroup) return@visitCaches

    // Skip frontend only actions
    if ((action as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return@visitCaches

    // Ids are looked up in order: the provider first, then the merge id, then the holder's dynamic
    // id as a last fallback.
    val id = BackendActionIdProvider.getId(action, session)
             ?: (action as? ActionWithMergeId)?.mergeId
             ?: dynamicIdsHolder.getOrCreateId(action)
    // Cache keys are compared against decoded table entries; this branch handles entries whose
    // value is a Presentation.
    if (key == decodeString(-1266005130 - 26961, -1266005130 - 42251, 76949900103096L.toInt())) {
      val presentation = value as Presentation
      val actionPresentationModel = presentation.toModel(action)
      presentationResult.add(ActionIdAndPresentationModel(id, actionPresentationModel))
      presentationSet.add(id)

      // Inline actions stored on the presentation are converted separately; a presentation without
      // them ends the visit here, after it has already been recorded.
      @Suppress("UNCHECKED_CAST")
      val nestedActions = (presentation.getClientProperty(ActionUtil.INLINE_ACTIONS) as List<AnAction>?)
                          ?: return@visitCaches
      val nestedActionModels = mutableListOf<ActionRegistrationModel>()
      for (nestedAction in nestedActions) {
        // Actions for which the converter returns null are dropped.
        converter.createModel(nestedAction, options)?.let { nestedActionModels.add(it) }
      }
      inlineActions.add(GroupIdAndChildrenModel(id, nestedActionModels))
    }
    else if (key == decodeString(-1266005130 - 26964, -1266005130 - 24484, 76949900103096L.toInt())) {
      // This branch handles a cached children list; frontend-only children are filtered again
      // here, because the earlier check covered only the parent action.
      @Suppress("UNCHECKED_CAST") val children = value as List<AnAction>
      val childrenModel = children
        .mapNotNull {
          // filter out U/I-level only actions
          if ((it as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) null
          else converter.createModel(it, options)
        }
      childrenResult.add(GroupIdAndChildrenModel(id, childrenModel))
      // Keeping the group lets the later pass compute its presentation and lets the target check
      // tell which groups were reported.
      childrenMap[id] = action
    }
  }

  // coroutineScope waits for every presentationEx call; awaitAll keeps input order, so the new
  // models are appended after the visited ones in childrenResult order.
  coroutineScope {
    childrenResult
      .filter { !presentationSet.contains(it.id) }
      .map { model ->
        async {
          // The assertion holds because every childrenResult entry put its id into childrenMap in
          // the same step.
          val anAction = childrenMap[model.id]!!
          val presentation = updateSession.presentationEx(anAction)
          ActionIdAndPresentationModel(model.id, presentation.toModel(anAction))
        }
      }
      .awaitAll()
      .toCollection(presentationResult)
  }

  // The check runs only when a target group is given.
  if (targetGroup != null) {
    checkResultForTargetGroup(targetGroup, session, presentationResult, childrenResult, childrenMap)
  }

  return Triple(presentationResult, childrenResult, inlineActions)
}

private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: List<ActionIdAndPresentationModel>,
  children: List<GroupIdAndChildrenModel>,
  childrenMap: HashMap<String, AnAction>,
) {
  // Returns null for groups that already have a childrenMap entry, so only groups missing from the
  // dump reach the error message.
  fun getSpecificId(it: ActionGroup): String? {
    val id = BackendActionIdProvider.getId(it, session)
    return if (childrenMap[id] != null) null else id
  }

  // When nothing was collected at all, the error names the target's class and id, and a wrapper's
  // own id is preferred.
  if (presentations.isEmpty() && children.isEmpty()) {
    val groupId = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    val groupClassName = targetGroup.javaClass.name
    LOG.error(decodeString(1227470550 - 31943, 1227470550 - 16942, 91331252114842L.toInt()) + groupClassName +
              decodeString(1227470550 - 31950, 1227470550 - 17560, 91331252114842L.toInt()) + groupId)
    return
  }

  // A wrapper group is checked through the actions it wraps, and any other target is checked on
  // its own; non-group actions are dropped by filterIsInstance.
  val actions = (targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup)

  val ids = actions.asSequence()
    .filterIsInstance<ActionGroup>()
    .mapNotNull { group -> getSpecificId(group) }
    .joinToString(separator = decodeString(1227470550 - 31948, 1227470550 - 19770, 91331252114842L.toInt()))
  // An error is logged only if at least one group lacks a children entry.
  if (ids.isNotEmpty()) {
    LOG.error(decodeString(1227470550 - 31947, 1227470550 - 20146, 91331252114842L.toInt()) + ids)
  }
}

// Per-position XOR keys for the embedded string table
private val CHUNK_KEYS = intArrayOf(43, 116, 112, 91, 10, 71, 76)

// Initial key offsets, chosen by the first character of an encoded string
private val CHAR_SHIFTS = intArrayOf(
  233, 156, 193, 2, 176, 248, 44, 25, 222, 216,
  192, 101, 227, 130, 114, 195, 160, 178, 116, 191,
  188, 140, 14, 161, 38, 232, 127, 122, 54, 215,
  162, 9, 131, 166, 153, 184, 96, 213, 148, 150,
  224, 212, 217, 146, 180, 57, 47, 123, 75, 249,
  118, 199, 223, 203, 168, 35, 239, 117, 254, 208,
  137, 70, 77, 6, 198, 86, 219, 33, 82, 7,
  88, 196, 238, 246, 3, 182, 220, 92, 108, 76,
  115, 250, 83, 37, 53, 200, 71, 51, 177, 11,
  23, 19, 194, 173, 74, 30, 105, 174, 158, 26,
  154, 21, 171, 214, 253, 34, 29, 175, 73, 142,
  48, 36, 5, 78, 81, 113, 172, 63, 50, 84,
  138, 18, 95, 235, 255, 112, 60, 247, 124, 100,
  99, 22, 24, 103, 228, 106, 0, 125, 80, 104,
  181, 17, 209, 202, 190, 4, 55, 66, 236, 155,
  91, 59, 72, 244, 90, 241, 141, 87, 132, 120,
  225, 185, 151, 221, 163, 128, 201, 102, 251, 129,
  167, 245, 15, 52, 27, 89, 110, 234, 69, 61,
  231, 126, 109, 98, 159, 16, 121, 32, 170, 186,
  49, 164, 240, 157, 197, 119, 8, 210, 133, 145,
  243, 13, 189, 143, 169, 41, 93, 31, 139, 65,
  152, 149, 43, 20, 205, 135, 107, 165, 136, 1,
  94, 111, 39, 211, 226, 207, 252, 147, 28, 40,
  237, 79, 187, 134, 85, 58, 62, 229, 97, 56,
  67, 218, 64, 68, 179, 46, 183, 230, 144, 42,
  12, 206, 242, 10, 204, 45,
)

/**
 * Filled once when the file is initialized, with up to 17 masked entries indexed by slot.
 */
private val encodedStrings: Array<String?> = loadEncodedStrings()

/**
 * Decoded entries, using the same 17 slots and filled on first use.
 */
private val decodedStrings = arrayOfNulls<String>(17)

private val LOG = Logger.getInstance(BackendAsyncActionHost::class.java)

/**
 * Declared after both tables because top-level initializers run in order and decodeString reads
 * them.
 */
private val CompositeIdWrapperGroupKey: Key<List<AnAction>> =
  Key.create(decodeString(-1766561460 + 58112, -1766561460 + 42326, 38544803013589L.toInt()))

// Splits the embedded data into length-prefixed chunks and unmasks each of them
private fun loadEncodedStrings(): Array<String?> {
  // The data is read in chunks, and after each chunk the character at offset gives the next
  // chunk's length by its code. There are two parts, each with its own XOR base and first length,
  // and the loop stops once the second part is used up. There must be no more than 17 chunks in
  // total.
  val strings = arrayOfNulls<String>(17)
  var count = 0
  var data = ""
  var dataLength = data.length
  var chunkLength = 'W'.code
  var xorBase = 72
  var secondPart = false
  var offset = -1
  while (true) {
    offset++
    val chars = data.substring(offset, offset + chunkLength).toCharArray()
    for (i in chars.indices) {
      // Each character is XORed with the base combined with the key for its position mod 7, so the
      // keys repeat every seven characters.
      chars[i] = (chars[i].code xor (xorBase xor CHUNK_KEYS[i % 7])).toChar()
    }
    strings[count++] = String(chars).intern()
    offset += chunkLength
    if (offset < dataLength) {
      chunkLength = data[offset].code
      continue
    }
    if (secondPart) break
    data = ""
    dataLength = data.length
    chunkLength = 26
    xorBase = 55
    secondPart = true
    offset = -1
  }
  return strings
}

// Decodes one entry of the string table on first use and caches it
private fun decodeString(index: Int, key: Int, seed: Int): String {
  // The slot is the low 16 bits of index xor seed xor a constant, and it must fall below 17 or the
  // array lookups fail.
  val slot = (index xor seed xor 0xffffef96.toInt()) and 0xffff
  decodedStrings[slot]?.let { return it }
  val chars = encodedStrings[slot]!!.toCharArray()
  // The low 8 bits of the first masked character pick the shift.
  val shift = CHAR_SHIFTS[chars[0].code and 0xff]
  val mixed = key xor seed
  // Even positions start from the low byte of key xor seed and odd positions from the next byte,
  // each lowered by shift and wrapped into 0..255.
  var evenKey = (mixed and 0xff) - shift
  if (evenKey < 0) evenKey += 256
  var oddKey = ((mixed and 0xffff) ushr 8) - shift
  if (oddKey < 0) oddKey += 256
  for (i in chars.indices) {
    if (i % 2 == 0) {
      chars[i] = (chars[i].code xor evenKey).toChar()
      // The key is rotated right by 3 within 8 bits and mixed with the decoded character, so each
      // key depends on earlier characters of the same parity; for example, key 16 and character 65
      // give a rotation of 2, and 2 xor 65 is 67.
      evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[i].code) and 0xff
    }
    else {
      chars[i] = (chars[i].code xor oddKey).toChar()
      oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[i].code) and 0xff
    }
  }
  val decoded = String(chars).intern()
  // Caching means later calls for the same slot return at once without decoding again.
  decodedStrings[slot] = decoded
  return decoded
}
