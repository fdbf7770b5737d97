// Stand-in for the rd platform's texts (host code, not part of the plug-in): the host's texts are not here, so a text is
// its key, followed by its parameters.
package com.jetbrains.rd.platform.codeWithMe

object PlatformSplitBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = (listOf(key) + params).joinToString(" ")
}
