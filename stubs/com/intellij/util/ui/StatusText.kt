// Stand-in for the IDE platform's empty-state text (host code, not part of the plug-in).
package com.intellij.util.ui

open class StatusText {
  var text: String = ""
}

interface ComponentWithEmptyText {
  val emptyText: StatusText
}
