// Stand-in for the IDE platform's text formats (host code, not part of the plug-in).
package com.intellij.openapi.util.text

object Formats {
  /** A duration as its largest units, e.g. "4 s 200 ms". */
  @JvmStatic
  fun formatDuration(duration: java.time.Duration): String =
    listOf("h" to duration.toHours(), "m" to duration.toMinutesPart().toLong(), "s" to duration.toSecondsPart().toLong(),
           "ms" to duration.toMillisPart().toLong())
      .filter { it.second > 0 }.joinToString(" ") { "${it.second} ${it.first}" }.ifEmpty { "0 ms" }
}
