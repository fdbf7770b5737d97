// Stand-in for the IDE platform's rectangle helpers (host code, not part of the plug-in).
@file:JvmName("GeometryKt")
package com.intellij.codeInsight.codeVision.ui.popup.layouter

import java.awt.Point
import java.awt.Rectangle

fun Rectangle.getCenter(): Point = Point(x + width / 2, y + height / 2)
