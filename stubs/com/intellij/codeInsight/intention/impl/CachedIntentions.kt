// Stand-in for the IDE platform's intentions found at a caret (host code, not part of the plug-in): each with its text,
// options and the offset it fixes, sorted into error fixes, inspection fixes, intentions, gutter and notification actions;
// and the handler that runs the one the user chose.
package com.intellij.codeInsight.intention.impl

import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.openapi.actionSystem.ShortcutSet
import com.intellij.openapi.editor.Editor
import com.intellij.psi.PsiFile
import javax.swing.Icon

class IntentionActionWithTextCaching @JvmOverloads constructor(val action: IntentionAction,
                                                               val optionActions: List<IntentionAction> = emptyList(),
                                                               val icon: Icon? = null,
                                                               val fixOffset: Int = -1) {
  val text: String = action.text

  companion object {
    private val shortcuts = java.util.concurrent.ConcurrentHashMap<IntentionAction, ShortcutSet>()

    /** The host binds a shortcut to [action]. */
    @JvmStatic fun bindShortcut(action: IntentionAction, shortcut: ShortcutSet) { shortcuts[action] = shortcut }

    @JvmStatic fun getShortcutSet(action: IntentionAction): ShortcutSet? = shortcuts[action]
  }
}

class CachedIntentions {
  val errorFixes: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val inspectionFixes: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val intentions: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val gutters: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()
  val notifications: MutableSet<IntentionActionWithTextCaching> = LinkedHashSet()

  val allActions: List<IntentionActionWithTextCaching> get() = (errorFixes + inspectionFixes + intentions + gutters + notifications).toList()

  fun getIcon(item: IntentionActionWithTextCaching): Icon? = item.icon
}

object ShowIntentionActionsHandler {
  /** Runs [action] in [file] if it is available there; true if it ran. */
  @JvmStatic fun chooseActionAndInvoke(file: PsiFile, editor: Editor?, action: IntentionAction, commandName: String): Boolean {
    if (!action.isAvailable(file.project, editor, file)) return false
    action.invoke(file.project, editor, file)
    return true
  }
}
