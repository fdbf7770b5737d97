package com.jetbrains.rdserver

import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ui.bedsl.dsl.RichText

/** Texts of the backend. Its keys are hidden in the sources, so no texts ship: a text is its key and parameters. */
object SplitBackendBundle {
  fun message(key: String, vararg params: Any): String = (listOf(key) + params).joinToString(" ")
}

fun String.toRichText(attributes: SimpleTextAttributes): RichText = RichText(this, attributes)
