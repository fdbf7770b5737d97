// Stand-in for the IDE platform's focus-request log (host code, not part of the plug-in).
package com.intellij.openapi.wm.impl

import com.intellij.openapi.diagnostic.Logger

object FocusManagerImpl {
  @JvmField val FOCUS_REQUESTS_LOG: Logger = Logger.getInstance("#jb.focus.requests")
}
