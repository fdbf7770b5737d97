// Stand-in for the IDE platform's hint manager (host code, not part of the plug-in): the hints shown now, all hidden at once.
package com.intellij.codeInsight.hint

import java.util.concurrent.CopyOnWriteArrayList

open class HintManager {
  /** What hides each hint shown now. */
  val shownHints: MutableList<() -> Unit> = CopyOnWriteArrayList()

  fun hideAllHints() {
    val hiding = shownHints.toList()
    shownHints.clear()
    hiding.forEach { it() }
  }

  companion object {
    private val instance = HintManager()

    @JvmStatic fun getInstance(): HintManager = instance
  }
}
