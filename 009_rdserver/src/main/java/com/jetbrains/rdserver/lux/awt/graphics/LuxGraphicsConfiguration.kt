/*
 * Presents a client's screen model as an AWT GraphicsConfiguration. Bounds come from the model's
 * screen origin and size, and the default transform scales by the model's scale. A private device
 * lists only this configuration and returns it as its default.
 */
package com.jetbrains.rdserver.lux.awt.graphics

import com.jetbrains.rd.ide.model.LxGraphicsConfigurationModel
import java.awt.GraphicsConfiguration
import java.awt.GraphicsDevice
import java.awt.Rectangle
import java.awt.geom.AffineTransform
import java.awt.image.ColorModel

/** The screen of a client that a remote window is on: its place, size and scale. */
class LuxGraphicsConfiguration(val model: LxGraphicsConfigurationModel) : GraphicsConfiguration() {
  private val device = object : GraphicsDevice() {
    override fun getType() = TYPE_RASTER_SCREEN
    // The device id is built from the screen origin, so screens at different origins get different
    // ids.
    override fun getIDstring() = "lux:${model.screenX},${model.screenY}"
    override fun getConfigurations(): Array<GraphicsConfiguration> = arrayOf(this@LuxGraphicsConfiguration)
    override fun getDefaultConfiguration(): GraphicsConfiguration = this@LuxGraphicsConfiguration
  }

  override fun getDevice(): GraphicsDevice = device
  override fun getColorModel(): ColorModel = ColorModel.getRGBdefault()
  override fun getColorModel(transparency: Int): ColorModel = ColorModel.getRGBdefault()
  /**
   * Example: a scale of 2.0 doubles x and y, so one user-space unit covers two device pixels.
   */
  override fun getDefaultTransform(): AffineTransform = AffineTransform.getScaleInstance(model.scale, model.scale)
  override fun getNormalizingTransform(): AffineTransform = AffineTransform()
  override fun getBounds(): Rectangle = Rectangle(model.screenX, model.screenY, model.width, model.height)

  /**
   * Equality and hash both follow the model, so configurations from equal models count as one
   * screen.
   */
  override fun equals(other: Any?) = other is LuxGraphicsConfiguration && other.model == model
  override fun hashCode() = model.hashCode()
}
