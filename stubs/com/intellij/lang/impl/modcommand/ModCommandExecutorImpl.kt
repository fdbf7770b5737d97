// Stand-in for the IDE platform's mod-command executor (host code, not part of the plug-in). The stand-in host has no
// documents to change: it carries out the messages, and hands every other command to [performed] in order.
package com.intellij.lang.impl.modcommand

import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor

open class ModCommandExecutorImpl : ModCommandExecutor {
  /** The commands carried out, oldest first. */
  val performed = java.util.concurrent.CopyOnWriteArrayList<ModCommand>()

  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    val result = executeInBatch(context, command)
    if (result is ModCommandExecutor.BatchExecutionResult.Error) Logger.getInstance(ModCommandExecutor::class.java).warn(result.message)
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    when (command) {
      is ModCompositeCommand -> for (c in command.commands()) {
        executeInBatch(context, c).let { if (it is ModCommandExecutor.BatchExecutionResult.Error) return it }
      }
      is ModDisplayMessage -> if (command.kind == ModDisplayMessage.MessageKind.ERROR) {
        return ModCommandExecutor.BatchExecutionResult.Error(command.messageText)
      }
      else -> performed.add(command)
    }
    return ModCommandExecutor.BatchExecutionResult.Success
  }
}
