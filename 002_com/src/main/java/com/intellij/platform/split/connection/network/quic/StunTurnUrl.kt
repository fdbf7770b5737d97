package com.intellij.platform.split.connection.network.quic

/** A STUN or TURN server: its scheme, host and port (the scheme's default port when none is given). */
data class StunTurnUrl(val protocol: Protocol, val host: String, val port: Int? = null) {
  enum class Protocol { STUN, TURN }

  val portNotNull: Int get() = port ?: DEFAULT_PORT

  override fun toString(): String = "${protocol.name.lowercase()}:$host:$portNotNull"

  private companion object {
    const val DEFAULT_PORT = 3478
  }
}
