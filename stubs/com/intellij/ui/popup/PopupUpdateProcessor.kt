// Stand-in for the IDE platform's popup updater (host code, not part of the plug-in): told of the element a popup should
// now show.
package com.intellij.ui.popup

import com.intellij.openapi.project.Project

abstract class PopupUpdateProcessor(val project: Project) {
  abstract fun updatePopup(element: Any?)
}
