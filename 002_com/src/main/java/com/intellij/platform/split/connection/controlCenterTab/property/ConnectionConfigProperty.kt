package com.intellij.platform.split.connection.controlCenterTab.property

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** A setting of the connection shown in the internal tab: its [name] and its [value] as typed. */
abstract class ConnectionConfigProperty<T>(val name: String, private val defaultText: String) {
  val value: IProperty<String> = Property(defaultText)

  /** Tells [handler] of each new text. */
  fun subscribeOnChange(lifetime: Lifetime, handler: (IProperty<String>) -> Unit) = value.change.advise(lifetime) { handler(value) }

  open fun reset() = value.set(defaultText)
}

/** A duration setting: a number in a [unit]; each valid change is handed to [apply]. */
class ConnectionConfigDurationProperty(
  name: String,
  private val default: Duration,
  private val apply: (Duration) -> Unit = {},
) : ConnectionConfigProperty<Duration>(name, default.inWholeMilliseconds.toString()) {
  val unit: IProperty<DurationUnit> = Property(DurationUnit.MILLISECONDS)

  init {
    val lifetime = Lifetime.Eternal
    value.change.advise(lifetime) { applyText() }
    unit.change.advise(lifetime) { applyText() }
  }

  private fun applyText() {
    value.value.toLongOrNull()?.takeIf { it >= 0 }?.let { apply(it.toDuration(unit.value)) }
  }

  override fun reset() {
    unit.set(DurationUnit.MILLISECONDS)
    super.reset()
  }
}

/** A number setting shown with its [suffix]. */
class ConnectionConfigIntProperty(name: String, default: Int, val suffix: String) : ConnectionConfigProperty<Int>(name, default.toString())
