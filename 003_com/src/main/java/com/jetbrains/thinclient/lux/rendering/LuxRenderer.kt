package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.ide.model.LxFillRectCommand
import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Graphics2D
import java.awt.image.BufferedImage

/** Told of each drawing operation of the backend once it is on the panel's buffer. */
interface LuxRendererListener {
  fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation)
}

/** Draws what the backend draws into a panel on a buffer of the panel's size, and paints the buffer. */
class LuxRenderer(lifetime: Lifetime, private val panel: LuxFrontendPanel, graphicsModel: LxGraphics) {
  val listeners = ViewableList<LuxRendererListener>()
  @Volatile private var buffer = BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB)

  val bitmapSizeInBytes: Long get() = buffer.width.toLong() * buffer.height * 4

  init {
    graphicsModel.operations.advise(lifetime) { apply(it) }
  }

  /** A new buffer for the panel's current size. */
  fun updateRenderer() {
    buffer = BufferedImage(maxOf(panel.width, 1), maxOf(panel.height, 1), BufferedImage.TYPE_INT_ARGB)
  }

  private fun apply(operation: LxDrawOperation) {
    val g = buffer.createGraphics()
    try {
      when (val command = operation.command) {
        is LxDrawTextCommand -> g.drawString(command.text, command.x, command.y)
        is LxFillRectCommand -> command.rectangle.let { g.color = Color(command.rgb); g.fillRect(it.x, it.y, it.width, it.height) }
      }
    }
    finally {
      g.dispose()
    }
    listeners.forEach { it.afterDrawOperationAppliedOnBuffer(operation) }
    panel.repaint()
  }

  fun draw(g: Graphics2D) {
    g.drawImage(buffer, 0, 0, null)
  }
}
