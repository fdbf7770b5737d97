// Stand-in for the IDE platform's things with an icon (host code, not part of the plug-in).
package com.intellij.openapi.util

import javax.swing.Icon

interface Iconable {
  fun getIcon(flags: Int): Icon?
}
