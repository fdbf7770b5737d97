// Stand-in for the IDE platform's action places and UI kinds (host code, not part of the plug-in).
package com.intellij.openapi.actionSystem

object ActionPlaces {
  const val MAIN_TOOLBAR = "MainToolbar"
}

enum class ActionUiKind { TOOLBAR, MENU, POPUP }

/** A component that shows an action as a button: -1 pushed, 1 rolled over, 2 focused, 0 none of these. */
interface ActionButtonComponent {
  fun getPopState(): Int
}
