// Stand-in for the rd protocol's tool window model (host code, not part of the plug-in): what a client shows of one tool window.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.OptProperty

enum class BeToolWindowState { Hidden, Visible, Active }

enum class BeToolWindowPosition { Left, Right, Bottom, Top }

class BeToolWindowTitle(val text: IProperty<String>)

class BeToolWindow(
  val position: BeToolWindowPosition,
  val canCloseContents: Boolean,
  val sideTool: Boolean,
  val title: BeToolWindowTitle,
) {
  val state = OptProperty<BeToolWindowState>()
}
