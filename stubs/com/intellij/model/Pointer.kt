// Stand-in for the IDE platform's pointer to a model object (host code, not part of the plug-in).
package com.intellij.model

fun interface Pointer<T> {
  fun dereference(): T?
}
