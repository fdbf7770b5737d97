// Stand-in for the rd platform's text-control model and its breadcrumbs (host code, not part of the plug-in): the
// backend answers a crumb session with crumbs, each with actions it runs when the client calls them.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Property

class TextControlModel {
  val crumbsSession: Property<CrumbSession?> = Property(null)
}

data class CrumbSession(val offset: Int, val id: Int)

class CrumbAction(val name: String) {
  val actionExecute: RdCall<CrumbActionEvent, Unit> = RdCall()
}

data class CrumbActionEvent(val id: Int, val command: String?, val `when`: Int, val modifiers: Int)
