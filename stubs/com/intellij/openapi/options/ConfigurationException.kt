// Stand-in for the IDE platform's settings error (host code, not part of the plug-in): why settings cannot be applied.
package com.intellij.openapi.options

import com.intellij.openapi.util.text.HtmlChunk

open class ConfigurationException @JvmOverloads constructor(message: String?, val title: String = "Cannot Save Settings") : Exception(message) {
  val messageHtml: HtmlChunk get() = HtmlChunk.text(message.orEmpty())
}
