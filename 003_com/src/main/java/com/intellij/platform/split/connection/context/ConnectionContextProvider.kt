package com.intellij.platform.split.connection.context

import java.awt.Component

/** What the current connection shows its popups and dialogs over. */
class ConnectionContext(private val popupParent: Component?) {
  fun popupContext(): Component? = popupParent
}

/** The context of the connection being made or in use; none before a connection sets one. */
class ConnectionContextProvider {
  @Volatile var context: ConnectionContext = ConnectionContext(null)

  fun current(): ConnectionContext = context

  companion object {
    @JvmStatic val instance: ConnectionContextProvider = ConnectionContextProvider()
  }
}
