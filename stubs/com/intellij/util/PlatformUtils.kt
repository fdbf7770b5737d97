// Stand-in for the IDE platform's product checks (host code, not part of the plug-in): the stand-in host is none of the named products.
package com.intellij.util

object PlatformUtils {
  @JvmStatic fun isCLion(): Boolean = false

  @JvmStatic fun isAppCode(): Boolean = false
}
