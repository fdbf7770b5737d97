// Stand-in for the rd platform's icon converter (host code, not part of the plug-in): an icon is sent as its painted PNG,
// and shown from it.
@file:JvmName("IconModelsKt")
package com.jetbrains.rd.ui.icons

import com.jetbrains.rd.ide.model.IconModel
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import javax.swing.Icon

fun Icon.toModel(): IconModel {
  val image = BufferedImage(maxOf(iconWidth, 1), maxOf(iconHeight, 1), BufferedImage.TYPE_INT_ARGB)
  val graphics = image.createGraphics()
  try {
    paintIcon(null, graphics, 0, 0)
  }
  finally {
    graphics.dispose()
  }
  val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
  return IconModel(iconWidth, iconHeight, png)
}

fun IconModel.fromModel(): Icon? = ImageIO.read(png.inputStream())?.let { javax.swing.ImageIcon(it) }
