// Stand-in for the IDE platform's UI helpers of the application (host code, not part of the plug-in).
package com.intellij.ui

import java.awt.RenderingHints
import javax.swing.SwingUtilities

object AppUIUtil {
  /** The fractional-metrics hint of the UI: off unless `ui.fractional.metrics` is set. */
  @JvmStatic fun getAdjustedFractionalMetricsValue(): Any =
    if (System.getProperty("ui.fractional.metrics").toBoolean()) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF

  /** The application's icon at [size] pixels: a plain square here. */
  @JvmStatic fun loadApplicationIcon(context: com.intellij.ui.scale.ScaleContext, size: Int): javax.swing.Icon =
    javax.swing.ImageIcon(java.awt.image.BufferedImage(size, size, java.awt.image.BufferedImage.TYPE_INT_ARGB))

  @JvmStatic fun invokeOnEdt(runnable: Runnable) =
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeLater(runnable)
}
