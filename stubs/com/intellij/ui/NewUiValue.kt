// Stand-in for the IDE platform's new-UI switch (host code, not part of the plug-in): on unless a remote-development
// session overrides it for itself; the icon manager is activated once.
package com.intellij.ui

object NewUiValue {
  @Volatile private var sessionOverride: Boolean? = null

  val isEnabled: Boolean
    get() = sessionOverride ?: true

  @JvmStatic
  fun overrideNewUiForOneRemDevSession(newUi: Boolean) {
    sessionOverride = newUi
  }
}

object ExperimentalUI {
  @JvmStatic
  fun isNewUI(): Boolean = NewUiValue.isEnabled
}

object IconManager {
  @Volatile var isActivated: Boolean = false
    private set

  @JvmStatic
  fun activate(impl: Any?) {
    isActivated = true
  }
}
