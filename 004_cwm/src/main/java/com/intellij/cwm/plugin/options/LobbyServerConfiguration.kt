package com.intellij.cwm.plugin.options

import java.net.URL

/** Where sessions are published: not known yet, switched off, an enterprise server, or a public lobby server. */
sealed class LobbyServerConfiguration {
  object Loading : LobbyServerConfiguration()
  object Disabled : LobbyServerConfiguration()
  object Enterprise : LobbyServerConfiguration()
  data class Public(val url: LobbyServerUrl) : LobbyServerConfiguration()
}

/** A public lobby server's address, and whether the user may change it. */
data class LobbyServerUrl(val serverURL: URL, val isEditable: Boolean)
