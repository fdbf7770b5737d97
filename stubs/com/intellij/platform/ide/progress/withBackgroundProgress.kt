// Stand-in for the IDE platform's background progress (host code, not part of the plug-in): the task runs in the caller's
// coroutine; its title is printed where the IDE would show it in the status bar.
@file:JvmName("BackgroundProgressKt")
package com.intellij.platform.ide.progress

import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

suspend fun <T> withBackgroundProgress(project: Project, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T {
  System.err.println("INFO [progress] $title")
  return coroutineScope { action() }
}
