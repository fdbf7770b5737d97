// Stand-in for the IDE platform's placeholder and separator actions (host code, not part of the plug-in).
package com.intellij.openapi.actionSystem

/** An action that does nothing (a placeholder). */
open class EmptyAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}

/** A separator between the actions of a group. */
open class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}
