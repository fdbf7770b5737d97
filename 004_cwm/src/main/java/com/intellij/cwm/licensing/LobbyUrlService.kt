/*
 * Resolves a project's lobby URL on a pool thread. A URL set by configure takes precedence;
 * otherwise the application's lobby settings must hold a public server. Both fields are volatile
 * because configure writes them on one thread and the supplier in resolveUrl reads them on
 * another.
 */
package com.intellij.cwm.licensing

import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import java.net.URL
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/** The lobby URL of a project's session: the one configured for a launching process, else the settings' public lobby server. */
class LobbyUrlService(private val project: Project) {
  @Volatile private var configuredUrl: String? = null
  @Volatile private var launcherPid: Int = -1

  fun configure(lobbyUrl: String, pid: Int) {
    configuredUrl = lobbyUrl
    launcherPid = pid
  }

  fun resolveUrl(): CompletionStage<URL> = CompletableFuture.supplyAsync {
    // return@supplyAsync leaves only the lambda, so a configured URL skips the settings entirely.
    // If the string is malformed, the URL constructor throws and the returned stage completes
    // exceptionally.
    configuredUrl?.let { return@supplyAsync URL(it) }
    val settings = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
    // Loading, Disabled and Enterprise all reach the else branch. The exception does not reach the
    // caller directly; it completes the returned stage exceptionally.
    when (val config = settings.currentConfig.value) {
      is LobbyServerConfiguration.Public -> config.url.serverURL
      else -> throw IllegalStateException("no public lobby server for ${project.name}: $config")
    }
  }

  companion object {
    fun getInstance(project: Project): LobbyUrlService = project.getService(LobbyUrlService::class.java)
  }
}
