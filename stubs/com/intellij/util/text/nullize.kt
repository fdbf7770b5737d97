// Stand-in for the IDE platform's string helper (host code, not part of the plug-in).
@file:JvmName("NullizeKt")
package com.intellij.util.text

/** Null for an empty string (or a blank one, when [nullizeSpaces]); the string otherwise. */
fun String?.nullize(nullizeSpaces: Boolean = false): String? =
  if (this == null || isEmpty() || (nullizeSpaces && isBlank())) null else this
