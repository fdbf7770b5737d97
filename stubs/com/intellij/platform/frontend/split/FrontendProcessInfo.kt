// Stand-in for the IDE platform's front-end process info (host code, not part of the plug-in): the host that starts the
// process says whether it is the controller.
package com.intellij.platform.frontend.split

object FrontendProcessInfo {
  @JvmStatic var isController: Boolean = false
}
