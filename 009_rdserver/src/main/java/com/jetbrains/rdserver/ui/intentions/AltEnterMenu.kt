/*
 * Builds an rd popup-menu model of the quick fixes and intentions in a CachedIntentions snapshot
 * for one editor in a client project session, and answers the model's execute, preview and
 * submenu-expand requests. Each converted item gets a fresh integer id, which is mapped back to
 * its IntentionAction so that later requests, which carry only the id, can find the action again.
 * createModel must run before any request, because lookups only see ids registered during
 * conversion or submenu expansion. Execute and preview both stop early on a dead lifetime, a
 * disposed project or editor, or an action unusable in dumb mode, then resolve the PSI file in a
 * read action with committed documents.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import java.util.concurrent.atomic.AtomicInteger
import javax.swing.Icon

class AltEnterMenu(private val session: ClientProjectSession, private val editor: Editor) {

  /**
   * Holds only top-level items converted from CachedIntentions, not their option actions or
   * submenu entries; expansion and the preview's fix offset depend on it. Entries are only ever
   * added.
   */
  private val itemsById: MutableMap<Int, IntentionActionWithTextCaching> = mutableMapOf()
  /**
   * Holds every converted action, including nested children and submenu entries, so execute and
   * preview work for any id this instance produced.
   */
  private val actionsById: MutableMap<Int, IntentionAction> = mutableMapOf()

  /**
   * Creates a [RdPopupMenuModel] representing the available quick fixes and intentions.
   */
  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
    // The model starts empty; items and handlers are attached below, and isPrepared is set only
    // after all of them are in place.
    val model = RdPopupMenuModel(
      emptyList(),
      RdDefaultPopupWindowContext(),
      null,
      true,
      true
    )

    val items = convertItems(cachedIntentions, session)
    model.items.set(RdPopupMenuModelItems(items, 0, 0))

    model.executeItem.setSuspendPreserveClientId { l, id -> executeItem(l, id) }

    model.previewItem.setSuspendPreserveClientId { l, id -> previewItem(l, id) }

    // An expand request is served only for ids in itemsById, so a nested or submenu item id gets a
    // debug log and no submenu. The option actions are converted again with new ids and kind
    // Other, and the submenu gets an execute handler but no preview handler.
    model.expandSubmenu.viewNotNull(lifetime) { _, expandRequest ->
      val cachedListItem = itemsById[expandRequest.expandedItem]
      if (cachedListItem == null) {
        // Logs the unknown id and returns, leaving the request's submenu unset.
        LOG.debug(decryptString(606329820 + 11382, -606329820 - 11990, 98664595086809L.toInt()) + expandRequest.expandedItem)
        return@viewNotNull
      }
      LOG.debug(decryptString(606329820 + 11376, -606329820 - 14787, 98664595086809L.toInt()) + expandRequest.expandedItem)

      val submenuModel = RdPopupSubmenuModel(null, true, true)
      val items = cachedListItem.optionActions.let { convertItems(it, session) }
      submenuModel.items.set(RdPopupMenuModelItems(items, 0, 0))
      submenuModel.executeItem.setSuspendPreserveClientId { l, id -> executeItem(l, id) }

      submenuModel.isPrepared.set(true)
      submenuModel.let { expandRequest.submenu.set(it) }
    }

    model.isPrepared.set(true)
    return model
  }

  /**
   * Hints are hidden before any check, so they disappear even when execution stops early. An
   * unknown id, a dead lifetime, or a disposed project or editor yields true, while an action not
   * usable in the current dumb-mode context or a missing PSI file yields false.
   */
  private suspend fun executeItem(lifetime: Lifetime, id: Int): Boolean {
    val action = actionsById[id] ?: return true
    HintManager.getInstance().hideAllHints()
    if (lifetime.isNotAlive) return true
    if (session.project.isDisposed) return true
    if (editor.isDisposed) return true
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action))
      return false

    // The PSI file is read in a read action that waits until documents are committed, so the
    // action sees PSI matching the editor text; a null file yields false.
    val file = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      PsiUtilBase.getPsiFileInEditor(editor, session.project)
    } ?: return false

    // The invocation runs inside the helper's UI-interaction marker, with a token built from the
    // action, and inside a non-cancelable section so cancellation cannot interrupt it once
    // invocation has begun. Its Boolean result comes from chooseActionAndInvoke.
    return BackendFeelLuckyUiHelper.getInstance(session.appSession).executeWithUiInteractionMarker(IntentionActionFeelLuckyUiMarker.createToken(action)) {
      @Suppress("SSBasedInspection")
      Cancellation.withNonCancelableSection().use {
        ShowIntentionActionsHandler.chooseActionAndInvoke(file, editor, action, action.text)
      }
    }
  }

  /**
   * Uses the same guards as executeItem, but every early exit yields null, and there is no
   * distinct result for a dumb-mode failure.
   */
  private suspend fun previewItem(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? {
    val action = actionsById[id] ?: return null
    HintManager.getInstance().hideAllHints()
    if (lifetime.isNotAlive) return null
    if (session.project.isDisposed) return null
    if (editor.isDisposed) return null
    if (!DumbService.getInstance(session.project).isUsableInCurrentContext(action)) return null

    return constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
      val file = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null
      // Ids that are missing from itemsById, such as nested children or submenu entries, pass -1
      // as the fix offset.
      val fixOffset = itemsById[id]?.fixOffset ?: -1
      val info = IntentionPreviewComputable(session.project, action, file, editor, fixOffset).call()
      // When the computed preview has no rd form, the preview class name and value are
      // trace-logged and null is returned.
      info.toRd().also {
        if (it == null) {
          LOG.trace {
            decryptString(-431875650 - 957, 431875650 - 15224, 62886479283080L.toInt()) + info::class.java.simpleName +
            decryptString(-431875650 - 958, 431875650 - 4276, 62886479283080L.toInt()) + info
          }
        }
      }
    }
  }

  /**
   * Converts the supported cached intentions to rd model items; the option actions of each item become its subitems.
   */
  private fun convertItems(cachedIntentions: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    // Unsupported actions are dropped before conversion, so they get no id. The icon and kind come
    // from the cached snapshot rather than from the action itself.
    return cachedIntentions.allActions
      .filter { isSupported(it.action, session) }
      .map { item ->
        val icon = cachedIntentions.getIcon(item)
        val kind = getKind(cachedIntentions, item)
        convertItem(item, icon, kind, session)
      }
  }

  /**
   * The first matching category wins, in the order shown. For example, an action listed in both
   * errorFixes and intentions becomes ErrorFix, and one found in no list becomes Other.
   */
  private fun getKind(cachedIntentions: CachedIntentions, action: IntentionActionWithTextCaching): RdPopupMenuItemKind {
    return when {
      cachedIntentions.errorFixes.contains(action) -> RdPopupMenuItemKind.ErrorFix
      cachedIntentions.inspectionFixes.contains(action) -> RdPopupMenuItemKind.InspectionFix
      cachedIntentions.intentions.contains(action) -> RdPopupMenuItemKind.Intention
      cachedIntentions.gutters.contains(action) -> RdPopupMenuItemKind.Gutter
      cachedIntentions.notifications.contains(action) -> RdPopupMenuItemKind.Notification
      else -> RdPopupMenuItemKind.Other
    }
  }

  private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
    // Delegates are unwrapped so the wrapped action's priority is reported; an action that is not
    // a PriorityAction gets a null priority.
    return when ((IntentionActionDelegate.unwrap(intention) as? PriorityAction)?.priority) {
      null -> null
      PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
      PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
      PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
      PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
      PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
    }
  }

  private fun convertItem(
    item: IntentionActionWithTextCaching,
    icon: Icon?,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    // The id comes from the companion counter shared by all instances, so ids from different menus
    // never collide. The item is registered before doConvertItem converts its children, so they
    // receive later ids.
    val itemId = idCounter.incrementAndGet()
    itemsById[itemId] = item
    actionsById[itemId] = item.action
    return doConvertItem(item.action, itemId, icon, item.optionActions, kind, session)
  }

  /**
   * Only intentions that are also AnAction can have a registered action id; all others get null.
   */
  private fun tryGetActionId(intention: IntentionAction): String? =
    if (intention is AnAction) ActionManager.getInstance().getId(intention)
    else null

  private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean {
    // The controller session sees every action; any other session loses RunInspectionIntention
    // entries.
    if (projectSession.isController) return true
    if (action is RunInspectionIntention) return false
    return true
  }

  /**
   * Converts the supported intentions to rd model items without subitems.
   */
  @Suppress("SameParameterValue")
  private fun convertItems(intentions: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    // Items from this overload are registered only in actionsById, never in itemsById, so they
    // cannot be expanded and preview them with offset -1.
    return intentions
      .filter { isSupported(it, session) }
      .map { convertItem(it, emptyList(), session) }
  }

  private fun convertItem(
    intention: IntentionAction,
    children: List<IntentionAction>,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    // The icon is taken only from Iconable actions, with flags 0. The kind is always Other, and
    // the empty children list stops nesting at this level.
    val icon = (intention as? Iconable)?.getIcon(0)
    val itemId = idCounter.incrementAndGet()
    actionsById[itemId] = intention
    return doConvertItem(intention, itemId, icon, children, RdPopupMenuItemKind.Other, session)
  }

  private fun doConvertItem(
    intention: IntentionAction,
    itemId: Int,
    icon: Icon?,
    children: List<IntentionAction>,
    kind: RdPopupMenuItemKind,
    session: ClientProjectSession
  ): RdPopupMenuModelItem {
    // hasSubmenu is true exactly when children is non-empty, and children are converted through
    // the list overload with empty children of their own, so a model item nests at most two
    // levels. Only the first string presentation of the shortcut set is shown, or none if the set
    // is absent or empty.
    return RdPopupMenuModelItem(
      itemId,
      icon?.toModel(),
      null,
      intention.text.toRichAttributedText(),
      IntentionActionWithTextCaching.getShortcutSet(intention)?.getStringPresentation()?.firstOrNull()?.toRichAttributedText(),
      tryGetActionId(intention),
      text = null,
      extraNames = null,
      isAlwaysShowIcon = false,
      isPrepared = true,
      hasSubmenu = children.isNotEmpty(),
      isSeparator = false,
      items = convertItems(children, session),
      kind = kind,
      priority = getPriority(intention),
      customProperties = when (intention) {
        is CustomizableIntentionAction -> RdCustomizableIntentionActionProperties(
          intention.isShowIcon,
          intention.isSelectable,
          intention.isShowSubmenu,
          intention.tooltipText
        )
        else -> null
      }
    )
  }

  private companion object {
    private val LOG = logger<AltEnterMenu>()
    /**
     * The counter is process-wide and starts at zero, so the first id handed out is 1.
     */
    private val idCounter = AtomicInteger()

    // Per-position masks applied while unpacking the packed string table
    private val UNPACK_MASKS = intArrayOf(16, 37, 29, 9, 11, 74, 57)

    // Key substitution table, indexed by the low byte of an entry's first character
    private val KEY_SUBSTITUTION = intArrayOf(
      5, 46, 81, 176, 80, 217, 89, 99, 152, 229, 140, 71, 11, 178, 85, 208,
      231, 174, 186, 32, 199, 22, 132, 65, 28, 168, 220, 165, 224, 118, 19, 36,
      206, 149, 243, 122, 38, 159, 198, 56, 252, 240, 187, 160, 137, 79, 237, 92,
      58, 172, 111, 54, 130, 20, 239, 144, 249, 192, 45, 41, 106, 196, 57, 83,
      218, 51, 216, 158, 6, 115, 228, 238, 116, 197, 246, 12, 212, 13, 236, 254,
      82, 173, 74, 171, 136, 201, 253, 167, 204, 88, 203, 108, 21, 162, 69, 138,
      30, 37, 96, 154, 232, 247, 125, 100, 1, 93, 50, 117, 40, 105, 49, 139,
      8, 63, 248, 244, 87, 52, 44, 151, 104, 119, 33, 84, 73, 202, 183, 181,
      166, 245, 143, 230, 189, 90, 53, 34, 66, 141, 209, 131, 185, 164, 95, 210,
      147, 156, 39, 25, 72, 215, 251, 78, 9, 145, 225, 60, 2, 250, 226, 233,
      153, 24, 148, 23, 27, 177, 120, 75, 180, 64, 112, 242, 191, 15, 18, 200,
      126, 241, 47, 121, 16, 175, 163, 150, 102, 0, 29, 61, 127, 170, 222, 42,
      135, 188, 70, 55, 194, 214, 179, 3, 113, 234, 193, 184, 4, 223, 109, 77,
      182, 124, 67, 211, 76, 146, 31, 68, 235, 219, 107, 255, 142, 97, 110, 7,
      101, 43, 123, 62, 134, 195, 205, 94, 86, 161, 48, 26, 14, 59, 98, 227,
      221, 35, 128, 190, 213, 155, 10, 91, 114, 169, 157, 133, 129, 17, 103, 207
    )

    /**
     * Both arrays have 20 slots, indexed by the same slot number. decryptedStrings is filled
     * lazily by decryptString.
     */
    private val encryptedStrings: Array<String?> = arrayOfNulls(20)
    private val decryptedStrings: Array<String?> = arrayOfNulls(20)

    init {
      // The second call starts at the index returned by the first, so both blobs fill one table in
      // sequence.
      val count = unpackStrings("", 7, 59, 0)
      unpackStrings("", 31, 105, count)
    }

    // Splits a packed blob into length-prefixed entries and unmasks each one into the string table
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, startIndex: Int): Int {
      // The first entry's length comes from firstLength. After that, the character after each
      // entry gives the next entry's length as its char code. Each character is XORed with the key
      // combined with a mask chosen by its position modulo 7, and the return value is the next
      // free index.
      var index = startIndex
      var length = firstLength
      var position = 0
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        for (i in chars.indices) {
          chars[i] = (chars[i].code xor (key xor UNPACK_MASKS[i % 7])).toChar()
        }
        encryptedStrings[index++] = String(chars).intern()
        position += length
        if (position >= packed.length) return index
        length = packed[position].code
        position++
      }
    }

    // Decodes an entry of the string table once and caches the result
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // The slot is id XOR key XOR a constant, kept to 16 bits, and it must index a filled entry
      // of encryptedStrings.
      val slot = (id xor key xor 0x559b) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // Even and odd positions use separate running keys. Each starts from one byte of seed XOR
        // key, minus a table value chosen by the low byte of the entry's first character, wrapped
        // into 0..255.
        val shift = KEY_SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character, its key is rotated right by 3 bits within a byte and XORed
            // with the decoded character, so each output character depends on the ones before it
            // at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Caching means each slot is decoded once; later calls return the stored interned string.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
