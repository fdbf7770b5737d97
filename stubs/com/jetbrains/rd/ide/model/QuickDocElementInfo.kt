// Stand-in for the rd platform's quick-documentation model (host code, not part of the plug-in): what a client shows for an element.
package com.jetbrains.rd.ide.model

data class QuickDocElementInfo(val presentableText: String, val location: String?, val html: String?)

/** A client's request for the documentation or tooltip at [offset] of one of its editors. */
data class SessionRequest(val editorId: TextControlId, val offset: Int)

/** The documentation a client shows for the element at a place of its editor. */
data class QuickDocSession(val editorId: TextControlId, val offset: Int, val info: QuickDocElementInfo)

/** The tooltip a client shows where its mouse rests. */
data class HoverTooltip(val html: String)

/** The documentation a follower shows because the user it follows opened it: for the follower's editor, until closed. */
data class FollowedQuickDoc(val sessionId: Int, val editorId: TextControlId?, val fileName: String, val element: String?)

class QuickDocHostModel {
  val showFollowedDoc = com.jetbrains.rd.util.reactive.Signal<FollowedQuickDoc>()
  val closeFollowedDoc = com.jetbrains.rd.util.reactive.Signal<Int>()
  val startQuickDocSession = com.jetbrains.rd.framework.impl.RdCall<SessionRequest, QuickDocSession?>()
  val calcHoverTooltip = com.jetbrains.rd.framework.impl.RdCall<SessionRequest, HoverTooltip?>()
}

val com.jetbrains.rd.framework.IProtocol.quickDocHostModel: QuickDocHostModel
  get() = getOrCreateExtension(QuickDocHostModel::class) { QuickDocHostModel() }
