package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rdserver.lux.services.LuxHostConnection
import java.awt.Color
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Window
import java.awt.image.BufferedImage

/**
 * Paints a backend window for a client: into a back buffer the size of the window, with the colours and font last set; each
 * graphics made is a draw operation, collected until flushed.
 */
class LuxGraphicsAdapter(val connection: LuxHostConnection, private val window: Window) {
  var backBuffer: BufferedImage = newBuffer()
    private set
  private var color: Color? = null
  private var background: Color? = null
  private var font: Font? = null
  private var operations = 0
  var graphicsConfiguration: GraphicsConfiguration? = null
    private set
  var flushed = 0
    private set

  private fun newBuffer() = BufferedImage(maxOf(window.width, 1), maxOf(window.height, 1), BufferedImage.TYPE_INT_ARGB)

  fun createGraphics(): Graphics2D {
    if (backBuffer.width != maxOf(window.width, 1) || backBuffer.height != maxOf(window.height, 1)) backBuffer = newBuffer()
    operations++
    return backBuffer.createGraphics().also { g ->
      color?.let { g.color = it }
      background?.let { g.background = it }
      font?.let { g.font = it }
    }
  }

  fun getFontMetrics(font: Font): FontMetrics = backBuffer.createGraphics().let { g -> g.getFontMetrics(font).also { g.dispose() } }

  fun setColor(c: Color) { color = c }
  fun setBackground(c: Color) { background = c }
  fun setFont(f: Font) { font = f }
  fun setGraphicsConfiguration(gc: GraphicsConfiguration) { graphicsConfiguration = gc }

  fun drawOperationsCollected(): Int = operations

  /** Ends the collected operations: the buffer is what the client shows now. */
  fun flush() {
    if (operations > 0) flushed++
    operations = 0
  }

  fun clear() { operations = 0 }

  fun dispose() { operations = 0 }
}
