// Stand-in for the IDE platform's UI settings and their listeners (host code, not part of the plug-in): the text hints of
// the editor and the UI, the help-tooltip switch, and the look-and-feel change topic.
package com.intellij.ide.ui

import com.intellij.util.messages.Topic
import java.awt.RenderingHints

class UISettings {
  var editorAntialiasing: Any = RenderingHints.VALUE_TEXT_ANTIALIAS_ON
  var uiAntialiasing: Any = RenderingHints.VALUE_TEXT_ANTIALIAS_ON
  var editorFractionalMetrics: Boolean = false

  companion object {
    @JvmStatic val instance: UISettings = UISettings()

    /** Whether help tooltips are shown (`ide.help.tooltip`, on by default). */
    @JvmStatic fun isIdeHelpTooltipEnabled(): Boolean = System.getProperty("ide.help.tooltip", "true").toBoolean()

    @JvmStatic fun getEditorFractionalMetricsHint(): Any =
      if (instance.editorFractionalMetrics) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
  }
}

object AntialiasingType {
  /** The text anti-aliasing hint of the editor ([inEditor]) or of the UI. */
  @JvmStatic fun getKeyForCurrentScope(inEditor: Boolean): Any =
    if (inEditor) UISettings.instance.editorAntialiasing else UISettings.instance.uiAntialiasing
}

fun interface LafManagerListener {
  fun lookAndFeelChanged()

  companion object {
    @JvmField val TOPIC: Topic<LafManagerListener> = Topic.create("look and feel", LafManagerListener::class.java)
  }
}
