package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ui.bedsl.dsl.RichText

/** This text as rich text in the regular style. */
fun String.toRichAttributedText(): RichText = RichText(this, SimpleTextAttributes.REGULAR_ATTRIBUTES)

/** This text as rich text in the regular style, in [foreground] if given. */
fun String.toRichText(foreground: java.awt.Color?): RichText =
  RichText(this, if (foreground == null) SimpleTextAttributes.REGULAR_ATTRIBUTES else SimpleTextAttributes(java.awt.Font.PLAIN, foreground))
