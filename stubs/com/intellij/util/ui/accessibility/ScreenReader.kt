// Stand-in for the IDE platform's screen-reader switch (host code, not part of the plug-in): `ide.screen.reader` turns it on.
package com.intellij.util.ui.accessibility

object ScreenReader {
  @JvmStatic fun isActive(): Boolean = System.getProperty("ide.screen.reader").toBoolean()
}
