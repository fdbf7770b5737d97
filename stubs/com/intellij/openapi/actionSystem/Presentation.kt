// Stand-in for the IDE platform's action presentation (host code, not part of the plug-in): an action's text and state as
// shown in one place, with client properties.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.util.Key

class Presentation(var text: String? = null) {
  var isEnabled: Boolean = true
  @set:JvmName("setVisibleValue")
  var isVisible: Boolean = true

  fun setVisible(visible: Boolean) {
    isVisible = visible
  }
  private val clientProperties = java.util.concurrent.ConcurrentHashMap<Key<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  fun <T> getClientProperty(key: Key<T>): T? = clientProperties[key] as T?

  fun <T> putClientProperty(key: Key<T>, value: T?) {
    if (value == null) clientProperties.remove(key) else clientProperties[key] = value
  }
}

/** An action that does nothing (a placeholder). */
open class EmptyAction : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}

/** A separator between the actions of a group. */
open class Separator : AnAction() {
  override fun actionPerformed(e: AnActionEvent) {}
}
