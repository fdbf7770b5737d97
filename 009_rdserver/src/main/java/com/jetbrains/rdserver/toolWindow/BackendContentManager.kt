/*
 * Keeps a tool window's contents and listeners in order and shows only the selected content's
 * component in a border-layout panel. Adding to a window with nothing selected selects that
 * content. Removing the selected content selects the first one left, or none.
 */
package com.jetbrains.rdserver.toolWindow

import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.awt.BorderLayout
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/** The contents of a client's tool window: the selected one is shown in the component. */
internal class BackendContentManager(private val toolWindow: BackendToolWindow) : ContentManager {
  /**
   * Copy-on-write lists, so a listener callback may add or remove contents or listeners while the
   * list is being iterated.
   */
  private val contents = CopyOnWriteArrayList<Content>()
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()
  private var selected: Content? = null
  private val panel = object : JPanel(BorderLayout()), ComponentWithEmptyText {
    override val emptyText = StatusText()
  }

  override fun getComponent(): JComponent = panel
  override fun getSelectedContent(): Content? = selected
  override fun getContentCount(): Int = contents.size

  override fun addContent(content: Content) {
    contents.add(content)
    listeners.forEach { it.contentAdded(content) }
    // Only a content added while nothing is selected becomes selected. Later additions leave the
    // selection as it is.
    if (selected == null) select(content)
  }

  override fun removeContent(content: Content) {
    // A content that isn't held is ignored, and no listener hears of it.
    if (!contents.remove(content)) return
    // The selection moves before listeners are told. For example, with [a, b] and a selected,
    // removing a shows b.
    if (selected == content) select(contents.firstOrNull())
    listeners.forEach { it.contentRemoved(content) }
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }

  private fun select(content: Content?) {
    selected = content
    // Clearing the panel first keeps at most one content component in it.
    panel.removeAll()
    content?.let { panel.add(it.component, BorderLayout.CENTER) }
  }

  override fun dispose() {
    // Works on a copy, so every content is removed and listeners hear each removal. The selection
    // ends as none.
    contents.toList().forEach { removeContent(it) }
    listeners.clear()
  }
}
