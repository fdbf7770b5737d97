// Stand-in for the IDE platform's texts (host code, not part of the plug-in): the host's texts are not here, so a text is
// its key, followed by its parameters.
package com.intellij.ide

object IdeBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = (listOf(key) + params).joinToString(" ")
}
