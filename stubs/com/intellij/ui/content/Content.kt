// Stand-in for the IDE platform's content (host code, not part of the plug-in): one tab of a tool window, with its component.
package com.intellij.ui.content

import javax.swing.JComponent

open class Content(val component: JComponent, val displayName: String?)

interface ContentManagerListener {
  fun contentAdded(content: Content) {}

  fun contentRemoved(content: Content) {}
}
