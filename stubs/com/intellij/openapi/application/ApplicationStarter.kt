// Stand-in for the IDE platform's application starters (host code, not part of the plug-in): the host finds a starter
// by the command name it is registered under (plugin.xml `appStarter` id).
package com.intellij.openapi.application

import com.intellij.ide.CliResult

interface ApplicationStarter {
  val isHeadless: Boolean
    get() = true

  val requiredModality: Int
    get() = NOT_IN_EDT

  fun premain(args: List<String>) {}

  fun main(args: List<String>) {}

  fun canProcessExternalCommandLine(): Boolean = false

  suspend fun processExternalCommandLine(args: List<String>, currentDirectory: String?): CliResult =
    throw UnsupportedOperationException("$javaClass does not process external command lines")

  companion object {
    const val NON_MODAL: Int = 1
    const val ANY_MODALITY: Int = 2
    const val NOT_IN_EDT: Int = 3

    private val registered = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** The host registers each starter's class under its command name. */
    @JvmStatic
    fun register(commandName: String, className: String) {
      registered[commandName] = className
    }

    @JvmStatic
    fun findStarter(key: String): ApplicationStarter? =
      registered[key]?.let { ApplicationManager.getApplication().instantiate(it) as ApplicationStarter }
  }
}

abstract class ModernApplicationStarter : ApplicationStarter {
  abstract suspend fun start(args: List<String>)
}
