// Stand-in for the IDE platform's SVG loader (host code, not part of the plug-in): hands the parsing and drawing to JSVG.
package com.intellij.util

import com.github.weisj.jsvg.SVGDocument
import com.github.weisj.jsvg.parser.LoaderContext
import java.awt.Image
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.IOException
import java.io.InputStream
import java.net.URL
import kotlin.math.ceil

object SVGLoader {
  @JvmStatic fun load(url: URL, scale: Float): Image =
    draw(com.github.weisj.jsvg.parser.SVGLoader().load(url) ?: throw IOException("not an SVG image: $url"), scale)

  @JvmStatic fun load(stream: InputStream, scale: Float): Image =
    draw(com.github.weisj.jsvg.parser.SVGLoader().load(stream, null, LoaderContext.createDefault()) ?: throw IOException("not an SVG image"), scale)

  private fun draw(document: SVGDocument, scale: Float): Image {
    val size = document.size()
    val image = BufferedImage(ceil(size.width * scale).toInt().coerceAtLeast(1), ceil(size.height * scale).toInt().coerceAtLeast(1),
                              BufferedImage.TYPE_INT_ARGB)
    val g = image.createGraphics()
    try {
      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g.scale(scale.toDouble(), scale.toDouble())
      document.render(null as java.awt.Component?, g, null)
    }
    finally {
      g.dispose()
    }
    return image
  }
}
