/*
 * Wraps the standard ModCommand executor so that commands a guest client session may not run are
 * replaced by one generic error command before delegation. The interactive and batch paths each
 * check the command tree with their own availability rules, and a composite passes only if every
 * child passes. Whether the caller is a guest is decided from the editor's client when one is
 * given, otherwise from the current client.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

class RemoteModCommandExecutor : ModCommandExecutorImpl() {
  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    // The guest check comes first, so non-guest sessions skip the tree walk. A rejected command is
    // replaced rather than dropped, so the user still gets an error through the normal executor
    // path.
    if (isGuest(editor) && !command.isAvailableForInteractive()) {
      super.executeInteractively(context, commandIsNotAvailable, editor)
      return
    }
    super.executeInteractively(context, command, editor)
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    // Batch execution has no editor, so guest status comes from the current client only.
    if (isGuest() && !command.isAvailableForBatch()) {
      return super.executeInBatch(context, commandIsNotAvailable)
    }
    return super.executeInBatch(context, command)
  }

  /**
   * Built once per executor instance and shared by both paths.
   */
  private val commandIsNotAvailable: ModCommand = ModCommand.error(SplitBackendBundle.message("dialog.error.is.detected.during.processing"))

  /**
   * Read from the registry on every access, so toggling the key changes behaviour without
   * recreating the executor.
   */
  private val canShowDialog: Boolean
    get() = Registry.`is`("com.intellij.openapi.modcommand.executor.can.show.dialog.for.guest")

  /**
   * The when has no else branch, so it must cover every command subtype, and a new subtype fails
   * to compile until it is added here. For example, a composite of ModUpdateFileText and
   * ModShowConflicts passes only when the registry flag is on.
   */
  private fun ModCommand.isAvailableForInteractive(): Boolean {
    return when (this) {
      is ModCompositeCommand -> commands().all { it.isAvailableForInteractive() }
      is ModUpdateSystemOptions -> false
      is ModShowConflicts -> canShowDialog
      is ModEditOptions -> canShowDialog
      is ModChooseAction -> true
      is ModCopyToClipboard,
      is ModOpenUrl,
      is ModCreateFile,
      is ModDeleteFile,
      is ModMoveFile,
      is ModDisplayMessage,
      is ModHighlight,
      is ModNavigate,
      is ModNothing,
      is ModStartRename,
      is ModStartTemplate,
      is ModUpdateFileText,
      is ModUpdateReferences -> true
    }
  }

  /**
   * Unlike the interactive check, ModShowConflicts and ModEditOptions are allowed regardless of
   * the registry flag; ModUpdateSystemOptions is still rejected.
   */
  private fun ModCommand.isAvailableForBatch(): Boolean {
    return when (this) {
      is ModCompositeCommand -> commands().all { it.isAvailableForBatch() }
      is ModUpdateSystemOptions -> false
      is ModShowConflicts,
      is ModChooseAction,
      is ModCopyToClipboard,
      is ModOpenUrl,
      is ModCreateFile,
      is ModDeleteFile,
      is ModMoveFile,
      is ModDisplayMessage,
      is ModHighlight,
      is ModNavigate,
      is ModNothing,
      is ModStartRename,
      is ModStartTemplate,
      is ModUpdateFileText,
      is ModEditOptions,
      is ModUpdateReferences -> true
    }
  }

  // Uses the editor's client when an editor is given, otherwise the current client.
  private fun isGuest(editor: Editor? = null): Boolean {
    val clientId = editor?.let { ClientEditorManager.getClientId(it) } ?: ClientId.current
    // A client with no application session counts as non-guest, so its command runs unchanged.
    val session = ClientSessionsManager.getAppSession(clientId) ?: return false
    return session.isGuest
  }
}
