// Stand-in for the IDE platform's executor on the event dispatch thread (host code, not part of the plug-in).
package com.intellij.util.concurrency

import java.util.concurrent.Executor
import javax.swing.SwingUtilities

class EdtExecutorService private constructor() : Executor {
  override fun execute(command: Runnable) = SwingUtilities.invokeLater(command)

  companion object {
    private val instance = EdtExecutorService()

    @JvmStatic fun getInstance(): EdtExecutorService = instance
  }
}
