package com.intellij.cwm.plugin.options

import com.intellij.ide.util.PropertiesComponent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.net.URL

/** The application's lobby server settings; the lobby URL is kept in the properties component. */
class CodeWithMeSystemSettings {
  private val config = MutableStateFlow(readConfig())

  val currentConfig: StateFlow<LobbyServerConfiguration>
    get() = config

  fun setLobbyUrlToPropertiesComponent(url: URL) {
    PropertiesComponent.getInstance().setValue(LOBBY_URL_PROPERTY, url.toString())
    config.value = readConfig()
  }

  private fun readConfig(): LobbyServerConfiguration {
    val stored = PropertiesComponent.getInstance().getValue(LOBBY_URL_PROPERTY)
    return LobbyServerConfiguration.Public(LobbyServerUrl(stored?.let { URL(it) } ?: DEFAULT_LOBBY_URL, true))
  }

  companion object {
    private const val LOBBY_URL_PROPERTY = "cwm.lobby.url"

    /** The lobby server used until the user sets another; a setting, `cwm.default.lobby.url`. */
    val DEFAULT_LOBBY_URL: URL = URL(System.getProperty("cwm.default.lobby.url", "https://lobby.vendor.example/"))
  }
}
