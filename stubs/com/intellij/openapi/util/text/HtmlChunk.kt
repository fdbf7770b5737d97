// Stand-in for the IDE platform's HTML builders (host code, not part of the plug-in): escaped text, line breaks, wrapping
// elements.
package com.intellij.openapi.util.text

open class HtmlChunk internal constructor(private val html: String) {
  override fun toString() = html

  class Element internal constructor(val tag: String, val inner: String = "") : HtmlChunk("<$tag>$inner</$tag>") {
    fun addRaw(html: String): Element = Element(tag, inner + html)
  }

  fun wrapWith(element: Element): HtmlChunk = HtmlChunk("<${element.tag}>${element.inner}$html</${element.tag}>")

  companion object {
    // Escapes only &, < and >, unlike the platform's HtmlChunk.text, which also escapes single and
    // double quotes.
    @JvmStatic fun text(text: String): HtmlChunk =
      HtmlChunk(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))

    @JvmStatic fun html(): Element = Element("html")

    @JvmStatic fun body(): Element = Element("body")

    @JvmStatic fun tag(tag: String): Element = Element(tag)

    @JvmStatic fun raw(html: String): HtmlChunk = HtmlChunk(html)
  }
}

class HtmlBuilder {
  private val content = StringBuilder()

  fun append(text: String): HtmlBuilder = apply { content.append(HtmlChunk.text(text)) }

  fun append(chunk: HtmlChunk): HtmlBuilder = apply { content.append(chunk) }

  fun br(): HtmlBuilder = apply { content.append("<br/>") }

  fun wrapWith(element: HtmlChunk.Element): HtmlChunk = HtmlChunk("<${element.tag}>${element.inner}$content</${element.tag}>")
}
