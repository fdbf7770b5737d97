package com.intellij.platform.split.connection.v

/** Whether a connection's settings ask for a secure transport. */
object ConnectionSecurity {
  fun isSecure(settings: Any): Boolean = (settings as? Secured)?.secure ?: false

  interface Secured {
    val secure: Boolean
  }
}
