// Stand-in for the IDE platform's tool window listener (host code, not part of the plug-in).
package com.intellij.openapi.wm.ex

import com.intellij.openapi.wm.ToolWindow
import com.intellij.util.messages.Topic

interface ToolWindowManagerListener {
  fun toolWindowShown(toolWindow: ToolWindow) {}

  companion object {
    @JvmField val TOPIC: Topic<ToolWindowManagerListener> = Topic.create("tool windows", ToolWindowManagerListener::class.java)
  }
}
