// Stand-in for the rd protocol's console-filter model (host code, not part of the plug-in): a client asks for the highlights
// of its console text and reports the hyperlinks it follows.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

enum class FilterKind { StackTrace, Console, All }

/** A colour role as a client knows it. */
data class TextAttributesKeyModel(val externalName: String)

/** How a client shows a highlighter: its colour role and layer. */
data class HighlighterProperties(val key: TextAttributesKeyModel, val layer: Int)

sealed class FilterHighlighterModelBase {
  abstract val id: Long
}

data class FilterHighlighterModel(val key: TextAttributesKeyModel, override val id: Long, val properties: HighlighterProperties,
                                  val start: Int, val end: Int) : FilterHighlighterModelBase()

data class FilterHyperlinkModel(val includeInOccurenceNavigation: Boolean, val key: TextAttributesKeyModel, override val id: Long,
                                val properties: HighlighterProperties, val start: Int, val end: Int) : FilterHighlighterModelBase()

data class FilterApplyContext(val text: String, val filterKind: FilterKind)

data class FilterNavigateContext(val text: String, val filterKind: FilterKind, val hyperlink: FilterHyperlinkModel)

class FilterProviderModel {
  val applyFilter = RdCall<FilterApplyContext, List<FilterHighlighterModelBase>>()
  val navigate = Signal<FilterNavigateContext>()
}

val IProtocol.filterProviderModel: FilterProviderModel
  get() = getOrCreateExtension(FilterProviderModel::class) { FilterProviderModel() }
