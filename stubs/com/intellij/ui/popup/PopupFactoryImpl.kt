// Stand-in for the IDE platform's popup factory (host code, not part of the plug-in): chooser popups over a Swing list, and
// balloons that keep their state and tell their listeners (there are no frames here to paint them on); the editor's user-data
// key of the position a popup is anchored at.
package com.intellij.ui.popup

import com.intellij.openapi.editor.VisualPosition
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.openapi.ui.popup.BalloonBuilder
import com.intellij.openapi.ui.popup.IPopupChooserBuilder
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.ui.popup.LightweightWindowEvent
import com.intellij.openapi.ui.popup.PopupChooserBuilder
import com.intellij.openapi.util.Key
import com.intellij.ui.awt.RelativePoint
import com.intellij.util.ui.PositionTracker
import java.awt.Dimension
import java.awt.Rectangle
import java.util.Vector
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JLayeredPane
import javax.swing.JList

open class PopupFactoryImpl : JBPopupFactory() {
  override fun <T> createPopupChooserBuilder(list: List<T>): IPopupChooserBuilder<T> = PopupChooserBuilder(JList(Vector(list)))

  override fun createBalloonBuilder(content: JComponent): BalloonBuilder = object : BalloonBuilder(content) {
    override fun createBalloon(): Balloon = HostBalloon(content)
  }

  private class HostBalloon(private val content: JComponent) : Balloon {
    private val listeners = CopyOnWriteArrayList<JBPopupListener>()
    private var shown = false
    private var disposed = false

    private fun showNow() {
      if (shown || disposed) return
      listeners.forEach { it.beforeShown(LightweightWindowEvent(this)) }
      shown = true
    }

    /**
     * Every show variant ignores its target and preferred position, unlike the IDE's balloon,
     * which is placed at them.
     */
    override fun show(target: RelativePoint?, preferredPosition: Balloon.Position?) = showNow()
    override fun show(tracker: PositionTracker<Balloon>?, preferredPosition: Balloon.Position?) = showNow()
    override fun show(pane: JLayeredPane?) = showNow()
    override fun showInCenterOf(component: JComponent?) = showNow()
    override fun getPreferredSize(): Dimension = content.preferredSize
    /**
     * Bounds, animation, title and revalidation are ignored in this stub, while the IDE's balloon
     * uses them to place, fade, label and reposition its window.
     */
    override fun setBounds(bounds: Rectangle?) {}
    override fun addListener(listener: JBPopupListener) { listeners.add(listener) }
    override fun hide() = hide(false)
    override fun hide(ok: Boolean) {
      if (disposed) return
      disposed = true
      listeners.forEach { it.onClosed(LightweightWindowEvent(this, ok)) }
    }
    override fun setAnimationEnabled(enabled: Boolean) {}
    override fun wasFadedIn(): Boolean = shown
    override fun wasFadedOut(): Boolean = disposed
    override fun isDisposed(): Boolean = disposed
    override fun setTitle(title: String?) {}
    override fun revalidate() {}
    override fun revalidate(tracker: PositionTracker<Balloon>) {}
    override fun dispose() = hide(false)
  }

  companion object {
    @JvmField val ANCHOR_POPUP_POSITION: Key<VisualPosition> = Key.create("popup.anchor.position")
  }
}
