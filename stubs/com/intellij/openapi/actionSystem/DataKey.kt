// Stand-in for the IDE platform's data keys (host code, not part of the plug-in): a named key of an action's data context.
package com.intellij.openapi.actionSystem

class DataKey<T>(val name: String) {
  /** Whether [dataId] names this key. */
  fun `is`(dataId: String): Boolean = name == dataId

  companion object {
    @JvmStatic fun <T> create(name: String): DataKey<T> = DataKey(name)
  }
}

interface DataContext {
  fun <T> getData(key: DataKey<T>): T?
}

interface DataSnapshot {
  operator fun <T> get(key: DataKey<T>): T?
}

/** Where a provider puts the data of an action's context: a value, or one computed when asked for. */
interface DataSink {
  operator fun <T> set(key: DataKey<T>, data: T?)
  fun <T> lazy(key: DataKey<T>, data: () -> T?)
}

/** A data context that providers fill: a later value for a key replaces an earlier one; lazy values are computed when read. */
class SimpleDataContext : DataContext, DataSnapshot, DataSink {
  private val values = java.util.concurrent.ConcurrentHashMap<String, () -> Any?>()

  @Suppress("UNCHECKED_CAST")
  override fun <T> getData(key: DataKey<T>): T? = values[key.name]?.invoke() as T?

  override fun <T> get(key: DataKey<T>): T? = getData(key)

  override fun <T> set(key: DataKey<T>, data: T?) { values[key.name] = { data } }

  override fun <T> lazy(key: DataKey<T>, data: () -> T?) { values[key.name] = data }
}
