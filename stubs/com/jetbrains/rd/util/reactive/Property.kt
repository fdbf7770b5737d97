// Stand-in for the rd framework's reactive properties (host code, not part of the plug-in): a property holds its value and tells its listeners.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

interface IPropertyView<out T> {
  val value: T
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)

  /** The later values only, without the current one. */
  val change: ISource<T>
    get() = object : ISource<T> {
      override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
        var current = true
        this@IPropertyView.advise(lifetime) { if (current) current = false else handler(it) }
      }
    }
}

/** A source of values that tells its listeners of each one. */
interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T
  fun set(newValue: T) { value = newValue }
}

open class Property<T>(initial: T) : IProperty<T> {
  private val listeners = java.util.concurrent.CopyOnWriteArrayList<(T) -> Unit>()

  /** Fires each new value (not the current one on advise). */
  override val change: Signal<T> = Signal()

  override var value: T = initial
    set(newValue) {
      if (field == newValue) return
      field = newValue
      listeners.forEach { it(newValue) }
      change.fire(newValue)
    }

  /** The value, under the name an optional property gives it. */
  val valueOrNull: T get() = value

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    listeners.add(handler)
    lifetime.onTermination { listeners.remove(handler) }
    handler(value)
  }
}

fun <T : Any> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default

/** A view of this property's value through [transform], following it. */
fun <T, R> IPropertyView<T>.map(transform: (T) -> R): IPropertyView<R> {
  val source = this
  return object : IPropertyView<R> {
    override val value: R get() = transform(source.value)
    override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.advise(lifetime) { handler(transform(it)) }
  }
}
