// Stand-in for the IDE platform's commands (host code, not part of the plug-in): a command groups the changes of one user
// action for undo; the host sets the command that runs now.
package com.intellij.openapi.command

enum class UndoConfirmationPolicy { DEFAULT, REQUEST_CONFIRMATION, DO_NOT_REQUEST_CONFIRMATION }

open class CommandProcessor {
  @Volatile private var commandName: String? = null

  fun getCurrentCommandName(): String? = commandName

  fun setCurrentCommandName(name: String?) { commandName = name }

  @Volatile var isUndoTransparentActionInProgress: Boolean = false

  companion object {
    private val instance = CommandProcessor()

    @JvmStatic fun getInstance(): CommandProcessor = instance
  }
}
