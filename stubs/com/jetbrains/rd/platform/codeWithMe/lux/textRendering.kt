// Stand-in for the rd platform's text rendering hints of remote UI (host code, not part of the plug-in): AWT's hints and
// their protocol form, each way.
package com.jetbrains.rd.platform.codeWithMe.lux

import java.awt.RenderingHints

enum class LxTextAntiAliasing { Off, Gray, SubpixelHrgb, SubpixelHbgr, SubpixelVrgb, SubpixelVbgr }

private val awtAntiAliasing = mapOf(
  LxTextAntiAliasing.Off to RenderingHints.VALUE_TEXT_ANTIALIAS_OFF,
  LxTextAntiAliasing.Gray to RenderingHints.VALUE_TEXT_ANTIALIAS_ON,
  LxTextAntiAliasing.SubpixelHrgb to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB,
  LxTextAntiAliasing.SubpixelHbgr to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HBGR,
  LxTextAntiAliasing.SubpixelVrgb to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VRGB,
  LxTextAntiAliasing.SubpixelVbgr to RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_VBGR,
)

fun textAntiAliasingHintToLx(hint: Any?): LxTextAntiAliasing =
  awtAntiAliasing.entries.firstOrNull { it.value == hint }?.key ?: LxTextAntiAliasing.Off

fun LxTextAntiAliasing.toAwtHint(): Any = awtAntiAliasing.getValue(this)

fun fractionalMetricsEnabled(hint: Any?): Boolean = hint == RenderingHints.VALUE_FRACTIONALMETRICS_ON

fun fractionalMetricsAwtHint(enabled: Boolean): Any =
  if (enabled) RenderingHints.VALUE_FRACTIONALMETRICS_ON else RenderingHints.VALUE_FRACTIONALMETRICS_OFF
