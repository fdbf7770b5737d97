package com.jetbrains.rdserver.unattendedHost

/**
 * Unattended host starter that runs without the Host Lobby.
 * @see [com.jetbrains.rdserver.unattendedHost.UnattendedHostStarter]
 */
internal class UnattendedHostNoLobbyStarter: UnattendedHostStarter() {
  override val legacyCommandName: String?
    get() = ""
}
