package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ui.bedsl.dsl.RichText

/** This text as rich text in the regular style. */
fun String.toRichAttributedText(): RichText = RichText(this, SimpleTextAttributes.REGULAR_ATTRIBUTES)
