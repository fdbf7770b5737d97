/*
 * Runs as an application starter that hands on its second command-line argument, args[1], both at
 * startup and when a running instance receives a command line. When that argument is missing, null
 * is passed.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.util.application

/** Opens the dialog that the command line names: `<command> <dialog>`. */
internal class ShowDialogStarter : ModernApplicationStarter() {
  override suspend fun start(args: List<String>) {
    processExternalCommandLine2(args.getOrNull(1))
  }

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    processExternalCommandLine2(args.getOrNull(1))

  /**
   * Throws when actionId is unknown, and blocks until actionPerformed has returned on the event
   * thread.
   */
  fun invokeAction(actionId: String) {
    val action = ActionManager.getInstance().getAction(actionId) ?: error("no action $actionId")
    application.invokeAndWait { action.actionPerformed(AnActionEvent(null)) }
  }
}
