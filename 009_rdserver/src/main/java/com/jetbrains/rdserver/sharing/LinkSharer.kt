package com.jetbrains.rdserver.sharing

import com.intellij.openapi.diagnostic.logger
import com.intellij.util.application

/** Holds the links under which this host was last shared: its status page and the client's connection link. */
class LinkSharer {
  @Volatile var statusLink: String? = null
    private set
  @Volatile var connectionLink: String? = null
    private set

  fun share(statusLink: String, connectionLink: String) {
    this.statusLink = statusLink
    this.connectionLink = connectionLink
    logger<LinkSharer>().info("shared $statusLink and $connectionLink")
  }

  companion object {
    @JvmStatic
    fun getInstance(): LinkSharer = application.getService(LinkSharer::class.java)
  }
}
