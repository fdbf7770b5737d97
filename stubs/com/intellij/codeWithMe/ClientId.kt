// Stand-in for the IDE platform's client id (host code, not part of the plug-in): the client whose request runs now, none outside a client's call.
package com.intellij.codeWithMe

data class ClientId(val value: String) {
  companion object {
    private val current = ThreadLocal<ClientId?>()

    val currentOrNull: ClientId?
      get() = current.get()
  }
}
