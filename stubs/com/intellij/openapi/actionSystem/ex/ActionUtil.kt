// Stand-in for the IDE platform's action utilities (host code, not part of the plug-in): the keys of presentations.
package com.intellij.openapi.actionSystem.ex

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.util.Key

object ActionUtil {
  /** The actions shown inline beside an item, as a client property of its presentation. */
  @JvmField val INLINE_ACTIONS: Key<List<AnAction>> = Key.create("INLINE_ACTIONS")
}
