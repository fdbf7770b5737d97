// Stand-in for the IDE platform's data manager (host code, not part of the plug-in): the data context of a component is what
// the providers registered on it and on its parents give, the nearest first.
package com.intellij.ide

import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.DataKey
import java.awt.Component
import java.util.Collections
import java.util.WeakHashMap

open class DataManager {
  private val providers = Collections.synchronizedMap(WeakHashMap<Component, (String) -> Any?>())


  fun getDataContext(component: Component?): DataContext = object : DataContext {
    @Suppress("UNCHECKED_CAST")
    override fun <T> getData(key: DataKey<T>): T? =
      generateSequence(component) { it.parent }.firstNotNullOfOrNull { providers[it]?.invoke(key.name) } as T?
  }

  companion object {
    private val instance = DataManager()

    @JvmStatic fun getInstance(): DataManager = instance

    /** [provider] answers the data of [component] by key name. */
    @JvmStatic fun registerDataProvider(component: Component, provider: (String) -> Any?) { instance.providers[component] = provider }

    @JvmStatic fun removeDataProvider(component: Component) { instance.providers.remove(component) }
  }
}
