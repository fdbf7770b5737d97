// Stand-in for the IDE platform's mod-commands (host code, not part of the plug-in): what an intention asks the IDE to do,
// as values that an executor carries out.
package com.intellij.modcommand

import com.intellij.openapi.application.ApplicationManager

/**
 * Imitates the platform's mod-commands as plain values. ActionContext here is an empty class,
 * unlike the platform's, which carries the project, file, caret offset and selection an action
 * runs on.
 */
class ActionContext

sealed interface ModCommand {
  companion object {
    @JvmStatic fun error(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR)
  }
}

class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
  fun commands(): List<ModCommand> = commands
}

class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
  enum class MessageKind { INFORMATION, ERROR }
}

class ModUpdateSystemOptions(val options: Map<String, Any?>) : ModCommand
class ModShowConflicts(val conflicts: List<String>) : ModCommand
class ModEditOptions(val title: String) : ModCommand
class ModChooseAction(val title: String, val actions: List<ModCommand>) : ModCommand
class ModCopyToClipboard(val content: String) : ModCommand
class ModOpenUrl(val url: String) : ModCommand
class ModCreateFile(val path: String, val text: String) : ModCommand
class ModDeleteFile(val path: String) : ModCommand
class ModMoveFile(val path: String, val target: String) : ModCommand
class ModHighlight(val ranges: List<IntRange>) : ModCommand
class ModNavigate(val path: String, val offset: Int) : ModCommand
data object ModNothing : ModCommand
class ModStartRename(val path: String, val offset: Int) : ModCommand
class ModStartTemplate(val path: String, val offset: Int) : ModCommand
class ModUpdateFileText(val path: String, val oldText: String, val newText: String) : ModCommand
class ModUpdateReferences(val path: String) : ModCommand

interface ModCommandExecutor {
  fun executeInteractively(context: ActionContext, command: ModCommand, editor: com.intellij.openapi.editor.Editor?)

  fun executeInBatch(context: ActionContext, command: ModCommand): BatchExecutionResult

  /** How a batch run ended: done, or the error it stopped at. */
  sealed interface BatchExecutionResult {
    data object Success : BatchExecutionResult
    data class Error(val message: String) : BatchExecutionResult
  }

  companion object {
    @JvmStatic fun getInstance(): ModCommandExecutor = ApplicationManager.getApplication().getService(ModCommandExecutor::class.java)
  }
}
