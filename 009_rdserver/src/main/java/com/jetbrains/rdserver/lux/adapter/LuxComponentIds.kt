package com.jetbrains.rdserver.lux.adapter

import com.intellij.openapi.util.Key
import java.awt.Component
import javax.swing.JComponent
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The id of the remote panel a component is embedded in, as its user data. */
internal val luxIdKey: Key<Int> = Key.create("lux.id")

/** The place in a remote panel where a component takes input, as its user data. */
internal val luxLocationKey: Key<String> = Key.create("lux.location")

/** A component's user data (a Swing component's client property under the key). */
@Suppress("UNCHECKED_CAST")
internal fun <T> Component.getUserData(key: Key<T>): T? = (this as? JComponent)?.getClientProperty(key) as T?

/** The place in a remote panel that this component, or the nearest of its parents, takes input at; null if none says. */
internal fun Component.findFocusedLocationModelById(): String? =
  generateSequence(this, Component::getParent).firstNotNullOfOrNull { it.getUserData(luxLocationKey) }

/** A property that holds [initial] until set. */
internal fun <T : Any> notNullable(initial: T): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {
  private var value = initial
  override fun getValue(thisRef: Any?, property: KProperty<*>) = value
  override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) { this.value = value }
}

/** A property that is unset (null) until set. */
@Suppress("UNCHECKED_CAST")
internal fun <T> nullable(): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {
  private var value: T? = null
  override fun getValue(thisRef: Any?, property: KProperty<*>) = value as T
  override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) { this.value = value }
}
