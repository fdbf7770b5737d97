// Stand-in for the IDE platform's text field with an empty-state text (host code, not part of the plug-in).
package com.intellij.ui.components

import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import javax.swing.JTextField

open class JBTextField() : JTextField(), ComponentWithEmptyText {
  constructor(columns: Int) : this() {
    this.columns = columns
  }

  override val emptyText: StatusText = StatusText()
}
