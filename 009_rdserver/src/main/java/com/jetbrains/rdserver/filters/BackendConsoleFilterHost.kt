/*
 * Serves console filtering to a remote client over the session's protocol model: the client sends
 * console or stack-trace text and receives highlight and hyperlink models, and can later ask to
 * navigate one of those hyperlinks. Both requests run the same pipeline off the UI thread: the
 * text is wrapped in a read-only document, filters from the platform extension points are applied
 * line by line and then heavily, and each result item becomes a model. Navigation recomputes the
 * items for the same text and matches the hyperlink by model equality, so both paths must keep
 * producing identical models. A companion decoder supplies cached message strings.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.filterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {
  companion object {
    /**
     * XOR mask applied by character position modulo its size of seven while unpacking.
     */
    private val CHUNK_MASK = intArrayOf(51, 9, 107, 68, 12, 101, 23)

    /**
     * Indexed by the low byte of a packed string's first character, so any index from 0 to 255 is
     * used.
     */
    private val KEY_TABLE = intArrayOf(
      220, 235, 32, 147, 128, 243, 25, 77, 69, 180,
      12, 112, 132, 50, 237, 82, 3, 55, 67, 146,
      169, 182, 154, 210, 78, 122, 18, 104, 37, 193,
      178, 54, 123, 149, 236, 22, 158, 196, 250, 229,
      212, 121, 73, 94, 224, 14, 138, 87, 57, 187,
      42, 124, 139, 21, 59, 109, 155, 161, 194, 246,
      217, 102, 85, 247, 185, 230, 31, 107, 100, 207,
      119, 201, 176, 245, 15, 7, 186, 251, 30, 34,
      142, 45, 81, 95, 166, 20, 88, 65, 19, 48,
      183, 209, 80, 255, 144, 150, 239, 24, 28, 134,
      179, 36, 23, 113, 188, 244, 127, 153, 136, 97,
      234, 205, 231, 200, 52, 4, 238, 13, 211, 203,
      117, 126, 181, 242, 39, 151, 233, 62, 91, 64,
      90, 137, 10, 116, 222, 56, 157, 43, 74, 38,
      195, 41, 27, 40, 228, 223, 29, 135, 61, 162,
      1, 204, 72, 156, 170, 240, 191, 79, 92, 190,
      145, 71, 214, 143, 66, 160, 131, 202, 44, 106,
      219, 125, 213, 164, 51, 254, 8, 215, 103, 167,
      58, 17, 83, 227, 49, 98, 197, 93, 218, 159,
      171, 76, 174, 173, 177, 2, 168, 46, 11, 89,
      241, 16, 199, 175, 221, 35, 148, 105, 226, 252,
      63, 232, 115, 9, 33, 249, 184, 6, 163, 101,
      192, 206, 172, 108, 141, 129, 189, 111, 152, 0,
      99, 70, 208, 86, 84, 248, 114, 133, 225, 47,
      96, 253, 140, 5, 120, 26, 165, 60, 110, 216,
      118, 198, 53, 68, 75, 130
    )

    /**
     * Packed strings, decoded by the first stage when the companion is initialised, before any
     * second-stage lookup.
     */
    private val encodedStrings: Array<String?> = unpackStrings()

    /**
     * Cache of fully decoded strings, one per slot; a slot is decoded at most once and then
     * reused.
     */
    private val decodedStrings = arrayOfNulls<String>(11)

    private val LOG = Logger.getInstance(BackendConsoleFilterHost::class.java)

    // Packed data: the first chunk has a fixed length, every following chunk is prefixed by its length.
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(11)
      var count = 0
      // Each triple is the packed data, the length of its first chunk and the key mixed with
      // CHUNK_MASK for that data; strings from all triples fill consecutive slots.
      for ((data, firstLength, key) in listOf(Triple("", 7, 89), Triple("", 19, 97))) {
        var length = firstLength
        var start = 0
        while (true) {
          val chars = data.substring(start, start + length).toCharArray()
          for (j in chars.indices) {
            chars[j] = (chars[j].code xor (key xor CHUNK_MASK[j % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          start += length
          if (start >= data.length) break
          // After the first chunk, the character at the current position gives the next chunk's
          // length and is skipped.
          length = data[start].code
          start++
        }
      }
      return strings
    }

    private fun decryptString(slotKey: Int, cipherKey: Int, seed: Int): String {
      // Slot index derived from the arguments and kept to 16 bits; it must fall below the 11 cache
      // slots or the lookup fails.
      val slot = (slotKey xor seed xor 0x2002) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val offset = KEY_TABLE[chars[0].code and 0xff]
        val mixed = cipherKey xor seed
        // The low byte of the mixed key, less the table offset and wrapped into 0..255, starts the
        // key for even positions; the next byte does the same for odd positions.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Each key rotates right by three bits within a byte and is XORed with the character
            // just decoded, so every character depends on all earlier ones at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }

  /**
   * Source of ids for models produced by applyFilter; it grows by one for every result item,
   * including items that yield no model.
   */
  private var idCounter = 0L

  init {
    // Handlers are bound on the UI thread and unbound when the service lifetime ends.
    serviceLifetime.launchOnUi {
      bindWithModel()
    }
  }

  private fun bindWithModel() {
    val filterProviderModel = session.protocolModel.filterProviderModel
    filterProviderModel.navigate.advise(serviceLifetime, { context ->
      ReadAction.nonBlocking<Filter.ResultItem?> {
        // The hyperlink is matched by rebuilding each item's model with the received id and
        // comparing it to the received model, so this depends on the filters giving the same items
        // for the same text.
        calculateItems(context.text, context.filterKind)
          .firstOrNull { createModel(it, context.hyperlink.id) == context.hyperlink }
      }.expireWhen { serviceLifetime.isNotAlive }.withDocumentsCommitted(session.project)
        .finishOnUiThread(ModalityState.any()) { it?.hyperlinkInfo?.navigate(session.project) }
      .submit(AppExecutorUtil.getAppExecutorService())
    })

    filterProviderModel.applyFilter.set { lt, context ->
      val task = RdTask<List<FilterHighlighterModelBase>>()
      ReadAction.nonBlocking {
        val result =
          kotlin.runCatching {
            calculateItems(context.text, context.filterKind)
              .mapNotNull { item -> createModel(item, idCounter++) }
          }.getOrLogException(LOG) ?: emptyList()
        task.set(result)
      }.expireWhen { serviceLifetime.isNotAlive }
        .withDocumentsCommitted(session.project)
        .submit(AppExecutorUtil.getAppExecutorService())
      task
    }
  }


  private fun calculateItems(text: String, filterKind: FilterKind): List<Filter.ResultItem> {
    // A read-only document gives filters line offsets without any editor.
    val document = DocumentImpl(text, true).apply {
      setReadOnly(true)
    }

    val filter = createFilter(filterKind)
    val result = mutableListOf<Filter.ResultItem>()
    for (lineNumber in 0 until document.lineCount) {
      val lineStartOffset = document.getLineStartOffset(lineNumber)
      val lineText = EditorHyperlinkSupport.getLineText(document, lineNumber, true)
      filter.applyFilter(lineText, lineStartOffset + lineText.length)
        ?.let { result.addAll(it.resultItems) }
    }
    if (!filter.shouldRunHeavy()) return result
    // The heavy pass runs once over the whole document, appending its items after the per-line
    // ones.
    filter.applyHeavyFilter(document, 0, 0) { additionalHighlight -> result.addAll(additionalHighlight.resultItems) }
    return result
  }

  private fun createFilter(filterKind: FilterKind): CompositeFilter {
    val project = session.project
    // FilterKind.All enables both filter groups; any other kind enables at most one, possibly
    // none, giving an empty composite.
    val includeStackTrace = filterKind == FilterKind.StackTrace || filterKind == FilterKind.All
    val includeConsole = filterKind == FilterKind.Console || filterKind == FilterKind.All

    val stackTraceFilters = if (!includeStackTrace) emptyList() else
      AnalyzeStacktraceUtil.EP_NAME.getExtensions(project)

    val consoleFilters = if (!includeConsole) emptyList() else
      ConsoleFilterProvider.FILTER_PROVIDERS.extensionList.flatMap {
        it.getDefaultFilters(project).toList()
      }

    return CompositeFilter(project, stackTraceFilters + consoleFilters)
  }

  private fun createModel(item: Filter.ResultItem, id: Long): FilterHighlighterModelBase? {
    val globalScheme = EditorColorsManager.getInstance().globalScheme

    // Items with followed-hyperlink attributes always get the followed key; otherwise the key
    // comes from tryRecoverKey and may be null.
    val resultItemAttributes =
      if (item.followedHyperlinkAttributes != null) CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
      else tryRecoverKey(globalScheme, item.highlightAttributes)

    val hyperlinkInfo = item.hyperlinkInfo
    if (hyperlinkInfo == null) {
      // Regular highlight.
      if (resultItemAttributes == null) {
        // A plain highlight whose attributes map to no key is dropped with a warning that ends
        // with those attributes.
        LOG.warn(decryptString(139103228, 139132211, 139111419) + item.highlightAttributes)
        return null
      }
      val properties = BackendHighlighterRegistrationsHost.createDefaultProperties(resultItemAttributes)
      return FilterHighlighterModel(
        resultItemAttributes.toModel(),
        id,
        properties,
        item.highlightStartOffset,
        item.highlightEndOffset
      )
    }
    // Hyperlink, falls back to the default hyperlink attributes.
    val includeInOccurenceNavigation = hyperlinkInfo.includeInOccurenceNavigation()
    // Hyperlinks are never dropped: without a key they use the default hyperlink attributes.
    val key = resultItemAttributes ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
    return FilterHyperlinkModel(
      includeInOccurenceNavigation,
      key.toModel(),
      id,
      BackendHighlighterRegistrationsHost.createDefaultProperties(key),
      item.highlightStartOffset,
      item.highlightEndOffset
    )
  }
}
