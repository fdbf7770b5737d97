// Stand-in for the IDE platform's consumer (host code, not part of the plug-in).
package com.intellij.util

fun interface Consumer<T> {
  fun consume(t: T)
}
