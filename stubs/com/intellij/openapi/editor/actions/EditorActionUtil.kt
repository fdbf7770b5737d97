// Stand-in for the IDE platform's editor action helpers (host code, not part of the plug-in): the command groups that merge
// typing and deleting into one undo step.
package com.intellij.openapi.editor.actions

object EditorActionUtil {
  @JvmField val EDIT_COMMAND_GROUP: Any = Any()
  @JvmField val DELETE_COMMAND_GROUP: Any = Any()
}
