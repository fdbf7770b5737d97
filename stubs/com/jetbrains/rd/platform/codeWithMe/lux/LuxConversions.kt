// Stand-in for the rd platform's remote-window conversions (host code, not part of the plug-in): AWT points, sizes and
// cursors to and from their models.
@file:JvmName("LuxConversionsKt")
package com.jetbrains.rd.platform.codeWithMe.lux

import com.jetbrains.rd.ide.model.LxCursor
import com.jetbrains.rd.ide.model.LxDimension
import com.jetbrains.rd.ide.model.LxPoint
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Point

fun LxPoint.fromLxInt(): Point = Point(x, y)
fun Point.toLx(): LxPoint = LxPoint(x, y)
fun Dimension.toLx(): LxDimension = LxDimension(width, height)
fun Cursor.toLx(): LxCursor = LxCursor(type)

fun LxDimension.fromLx(): Dimension = Dimension(width, height)
fun LxCursor.fromLx(): Cursor = Cursor.getPredefinedCursor(type)
fun com.jetbrains.rd.ide.model.LxRectangle.fromLx(): java.awt.Rectangle = java.awt.Rectangle(x, y, width, height)
