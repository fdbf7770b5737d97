package com.intellij.platform.split.connection.v

/** Whether a connection's settings ask for a secure transport (the short names are the ones their callers use). */
object x {
  fun v(settings: Any): Boolean = (settings as? Secured)?.secure ?: false

  interface Secured {
    val secure: Boolean
  }
}
