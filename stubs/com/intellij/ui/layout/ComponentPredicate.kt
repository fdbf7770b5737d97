// Stand-in for the IDE platform's UI predicate (host code, not part of the plug-in): a condition that tells its listeners
// when it may have changed.
package com.intellij.ui.layout

abstract class ComponentPredicate : () -> Boolean {
  abstract fun addListener(listener: (Boolean) -> Unit)
}
