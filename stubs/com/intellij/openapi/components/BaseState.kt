// Stand-in for the IDE platform's persisted state base and the application service lookup (host code, not part of the plug-in):
// a state's properties keep their values and their defaults.
package com.intellij.openapi.components

import com.intellij.openapi.application.ApplicationManager
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

inline fun <reified T : Any> service(): T = ApplicationManager.getApplication().getService(T::class.java)

class StoredProperty<T>(val name: String, private val default: T) : ReadWriteProperty<BaseState, T> {
  @Volatile private var value: T = default

  fun isEqualToDefault(): Boolean = value == default

  override fun getValue(thisRef: BaseState, property: KProperty<*>): T = value
  override fun setValue(thisRef: BaseState, property: KProperty<*>, value: T) {
    this.value = value
  }
}

abstract class BaseState {
  private val properties = java.util.concurrent.CopyOnWriteArrayList<StoredProperty<*>>()

  protected fun <T> property(default: T): PropertyDelegateProvider<BaseState, StoredProperty<T>> =
    PropertyDelegateProvider { _, property -> StoredProperty(property.name, default).also { properties.add(it) } }

  @Suppress("FunctionName")
  fun __getProperties(): List<StoredProperty<*>> = properties
}
