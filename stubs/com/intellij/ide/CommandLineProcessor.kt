// Stand-in for the IDE platform's processor of later command lines (host code, not part of the plug-in): a command line
// that names a starter goes to that starter, any other opens its first argument as a project.
package com.intellij.ide

import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.future
import java.nio.file.Path
import java.util.concurrent.CompletableFuture

class CommandLineProcessorResult(val project: Project?, val future: CompletableFuture<CliResult>)

object CommandLineProcessor {
  @JvmStatic
  fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CommandLineProcessorResult {
    val starter = args.firstOrNull()?.let { ApplicationStarter.findStarter(it) }
    if (starter != null && starter.canProcessExternalCommandLine()) {
      return CommandLineProcessorResult(null, CoroutineScope(Dispatchers.Default).future { starter.processExternalCommandLine(args, currentDirectory) })
    }
    val path = args.firstOrNull() ?: return CommandLineProcessorResult(null, CompletableFuture.completedFuture(CliResult(1, "nothing to open")))
    val project = ProjectManager.getInstance().loadAndOpenProject(Path.of(currentDirectory ?: "").resolve(path).toString())
    return CommandLineProcessorResult(project, CompletableFuture.completedFuture(CliResult.OK))
  }
}
