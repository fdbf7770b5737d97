// Stand-in for the IDE platform's constrained read actions (host code, not part of the plug-in): there is no write lock here,
// so a read action runs at once, on the caller's thread.
@file:JvmName("ReadConstraintKt")
package com.intellij.openapi.application

import com.intellij.openapi.project.Project

class ReadConstraint private constructor(val description: String) {
  companion object {
    @JvmStatic fun withDocumentsCommitted(project: Project): ReadConstraint = ReadConstraint("documents of ${project.name} committed")
  }
}

suspend fun <T> constrainedReadAction(vararg constraints: ReadConstraint, action: () -> T): T = action()
