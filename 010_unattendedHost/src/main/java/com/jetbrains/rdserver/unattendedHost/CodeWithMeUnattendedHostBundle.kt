package com.jetbrains.rdserver.unattendedHost

/** Texts of the unattended host. Its keys are hidden in the sources, so no texts ship: a text is its key and parameters. */
internal object CodeWithMeUnattendedHostBundle {
  fun message(key: String, vararg params: Any): String = (listOf(key) + params).joinToString(" ")
}
