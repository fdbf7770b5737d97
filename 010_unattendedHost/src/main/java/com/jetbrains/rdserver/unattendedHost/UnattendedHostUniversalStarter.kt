/*
 * Starts the IDE as an unattended remote-development host, then passes control to the application
 * starter named by the first cleaned argument, or to IdeStarter. Both premain and start clean the
 * arguments the same way and resolve the delegate separately. start sets up the host with
 * defaultPort, calls the subclass hook, and then runs the delegate.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import com.intellij.ide.CommandLineProcessor
import com.intellij.idea.IdeStarter
import com.intellij.openapi.application.ApplicationStarter
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ModernApplicationStarter
import com.intellij.openapi.application.asContextElement
import com.jetbrains.rdserver.ports.DefaultPorts
import com.jetbrains.rdserver.ports.PortSpec
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withContext

open class UnattendedHostUniversalStarter : ModernApplicationStarter() {
  override val isHeadless: Boolean
    get() = false

  override fun canProcessExternalCommandLine(): Boolean = true

  override suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult {
    val cleanedArguments = getCleanedArguments(args)
    return CommandLineProcessor.processExternalCommandLine(cleanedArguments, currentDirectory)
      .future
      .await()
  }

  open val defaultPort: PortSpec = DefaultPorts.DEFAULT

  /**
   * Subclass hook that runs after host setup and before delegation, and receives the cleaned
   * arguments.
   */
  open suspend fun beforeDelegatingInStart(args: List<String>) {}

  override suspend fun start(args: List<String>) {
    // Only the first element is dropped here, so the host setup still sees the remote-dev
    // arguments that the delegate never receives.
    UnattendedStarterUtil.start(defaultPort, args.drop(1))

    val cleanedUpArgs = getCleanedArguments(args)
    beforeDelegatingInStart(cleanedUpArgs)

    val delegateStarter = getDelegateStarter(cleanedUpArgs)
    if (delegateStarter is ModernApplicationStarter) {
      return delegateStarter.start(cleanedUpArgs)
    } else {
      // NOT_IN_EDT keeps the caller's context, ANY_MODALITY runs on the EDT with any modality, and
      // every other value runs on the EDT with its default modality.
      val coroutineContext =
        when (delegateStarter.requiredModality) {
          ApplicationStarter.NOT_IN_EDT -> EmptyCoroutineContext
          ApplicationStarter.ANY_MODALITY -> Dispatchers.EDT + ModalityState.any().asContextElement()
          else -> Dispatchers.EDT
        }
      return withContext(coroutineContext) {
        delegateStarter.main(cleanedUpArgs)
      }
    }
  }

  /**
   * Drops the first element, then removes remote-dev arguments; the result's first element selects
   * the delegate.
   */
  private fun getCleanedArguments(args: List<String>) =
    args
      .drop(1)
      .let { UnattendedStarterUtil.stripRemoteDevArguments(it) }
      .toList()

  override fun premain(args: List<String>) {
    UnattendedStarterUtil.premain()
    val cleanedUpArgs = getCleanedArguments(args)
    val delegateStarter = getDelegateStarter(cleanedUpArgs)
    delegateStarter.premain(cleanedUpArgs)
  }

  /**
   * IdeStarter is used when no argument remains or findStarter returns null.
   */
  private fun getDelegateStarter(args: List<String>) =
    args.getOrNull(0)?.let { firstArg ->
      ApplicationStarter.findStarter(firstArg)
    } ?: IdeStarter()
}
