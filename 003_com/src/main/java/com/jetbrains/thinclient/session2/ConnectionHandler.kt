package com.jetbrains.thinclient.session2

/** Something the thin client connects through: shown by its name, it connects when asked. */
interface ConnectionHandler {
  val displayName: String

  suspend fun connect()
}
