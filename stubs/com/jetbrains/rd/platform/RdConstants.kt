// Stand-in for the rd platform's constants (host code, not part of the plug-in).
package com.jetbrains.rd.platform

object RdConstants {
  /** Characters a user name may not hold: controls and line breaks. */
  val notAllowedNameCharactersRegex = Regex("[\\p{Cntrl}\\r\\n]")
}
