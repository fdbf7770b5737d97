// Stand-in for the IDE platform's registry (host code, not part of the plug-in): keys are read from the system properties.
package com.intellij.openapi.util.registry

interface RegistryValueListener {
  fun afterValueChanged(value: RegistryValue) {}
}

/** A registry key: its value, and the listeners told when it is set. */
class RegistryValue internal constructor(val key: String) {
  private val listeners = java.util.concurrent.CopyOnWriteArrayList<RegistryValueListener>()

  fun asBoolean(): Boolean = System.getProperty(key).toBoolean()

  /** The colour the key holds as "r,g,b" or as a hex number; [default] if it holds none. */
  fun asColor(default: java.awt.Color?): java.awt.Color? {
    val text = System.getProperty(key)?.trim() ?: return default
    val parts = text.split(',').mapNotNull { it.trim().toIntOrNull() }
    return when {
      parts.size == 3 -> java.awt.Color(parts[0], parts[1], parts[2])
      else -> text.removePrefix("#").toIntOrNull(16)?.let { java.awt.Color(it) } ?: default
    }
  }

  fun asInteger(): Int = System.getProperty(key)?.toIntOrNull() ?: 0

  fun setValue(value: String) {
    System.setProperty(key, value)
    listeners.forEach { it.afterValueChanged(this) }
  }

  fun addListener(listener: RegistryValueListener, parent: com.intellij.openapi.Disposable) {
    listeners.add(listener)
    com.intellij.openapi.util.Disposer.register(parent) { listeners.remove(listener) }
  }
}

object Registry {
  private val values = java.util.concurrent.ConcurrentHashMap<String, RegistryValue>()

  @JvmStatic fun get(key: String): RegistryValue = values.computeIfAbsent(key) { RegistryValue(it) }

  @JvmStatic fun `is`(key: String): Boolean = System.getProperty(key).toBoolean()

  @JvmStatic fun `is`(key: String, defaultValue: Boolean): Boolean = System.getProperty(key)?.toBoolean() ?: defaultValue

  @JvmStatic fun intValue(key: String, defaultValue: Int, minValue: Int, maxValue: Int): Int =
    (System.getProperty(key)?.toIntOrNull() ?: defaultValue).coerceIn(minValue, maxValue)

  @JvmStatic fun stringValue(key: String): String = System.getProperty(key, "")
}
