// Stand-in for the IDE platform's merging update queue (host code, not part of the plug-in): updates queued within the
// merging time span run once, the later one eating the earlier equal or eatable ones.
package com.intellij.util.ui.update

import java.util.Timer
import java.util.TimerTask
import javax.swing.JComponent

class MergingUpdateQueue(val name: String, private var mergingTimeSpan: Int, active: Boolean, modalityStateComponent: JComponent?) {
  private val pending = ArrayList<Update>()
  private val timer = Timer(name, true)
  private var scheduled = false

  fun setMergingTimeSpan(span: Int) { mergingTimeSpan = span }

  @Synchronized
  fun queue(update: Update) {
    if (pending.any { it == update || it.canEat(update) }) return
    pending.removeAll { update.canEat(it) }
    pending.add(update)
    if (!scheduled) {
      scheduled = true
      timer.schedule(object : TimerTask() { override fun run() = flush() }, mergingTimeSpan.toLong().coerceAtLeast(0))
    }
  }

  private fun flush() {
    val toRun = synchronized(this) { scheduled = false; pending.toList().also { pending.clear() } }
    toRun.forEach { it.run() }
  }

  companion object {
    @JvmField val ANY_COMPONENT: JComponent? = null
  }
}
