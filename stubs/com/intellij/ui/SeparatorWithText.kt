// Stand-in for the IDE platform's separator with a caption (host code, not part of the plug-in): a line with the caption
// on it, at the left or centred.
package com.intellij.ui

import java.awt.Dimension
import java.awt.Graphics
import javax.swing.JComponent
import javax.swing.UIManager

open class SeparatorWithText : JComponent() {
  private var caption: String? = null
  private var centered = false

  fun setCaption(value: String?) {
    caption = value
    repaint()
  }

  fun setCaptionCentered(value: Boolean) {
    centered = value
    repaint()
  }

  override fun getPreferredSize(): Dimension {
    val metrics = getFontMetrics(font ?: UIManager.getFont("Label.font"))
    return Dimension(metrics.stringWidth(caption.orEmpty()) + 20, metrics.height + 6)
  }

  override fun paintComponent(g: Graphics) {
    val metrics = g.getFontMetrics(font ?: UIManager.getFont("Label.font"))
    val text = caption.orEmpty()
    val textWidth = if (text.isEmpty()) 0 else metrics.stringWidth(text) + 10
    val textX = if (centered) (width - textWidth) / 2 else 0
    val lineY = height / 2
    g.color = UIManager.getColor("Separator.foreground") ?: java.awt.Color.GRAY
    g.drawLine(0, lineY, textX, lineY)
    g.drawLine(textX + textWidth, lineY, width, lineY)
    g.color = foreground
    if (text.isNotEmpty()) g.drawString(text, textX + 5, lineY + metrics.ascent / 2)
  }
}
