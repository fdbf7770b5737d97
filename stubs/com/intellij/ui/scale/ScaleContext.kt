// Stand-in for the IDE platform's UI scale context (host code, not part of the plug-in): the stand-in's UI is unscaled.
package com.intellij.ui.scale

class ScaleContext private constructor() {
  companion object {
    @JvmStatic fun create(): ScaleContext = ScaleContext()
  }
}
