// Stand-in for the IDE platform's UI helpers of the application (host code, not part of the plug-in).
package com.intellij.ui

import java.awt.RenderingHints
import javax.swing.SwingUtilities

object AppUIUtil {
  /** The fractional-metrics hint of the UI: off unless `ui.fractional.metrics` is set. */
  @JvmStatic fun getAdjustedFractionalMetricsValue(): Any =
    if (System.getProperty("ui.fractional.metrics").toBoolean()) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF

  @JvmStatic fun invokeOnEdt(runnable: Runnable) =
    if (SwingUtilities.isEventDispatchThread()) runnable.run() else SwingUtilities.invokeLater(runnable)
}
