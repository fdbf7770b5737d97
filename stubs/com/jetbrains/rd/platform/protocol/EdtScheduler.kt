// Stand-in for the rd platform's scheduler of the event dispatch thread (host code, not part of the plug-in).
package com.jetbrains.rd.platform.protocol

import com.jetbrains.rd.util.reactive.IScheduler
import javax.swing.SwingUtilities

object EdtScheduler : IScheduler {
  override val isActive: Boolean get() = SwingUtilities.isEventDispatchThread()

  override fun queue(action: () -> Unit) = SwingUtilities.invokeLater(action)
}
