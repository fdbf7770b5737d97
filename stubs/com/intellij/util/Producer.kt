// Stand-in for the IDE platform's producer (host code, not part of the plug-in).
package com.intellij.util

fun interface Producer<T> {
  fun produce(): T
}
