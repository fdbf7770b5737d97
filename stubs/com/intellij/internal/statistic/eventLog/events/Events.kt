// Stand-in for the IDE platform's usage-statistics events (host code, not part of the plug-in): a vararg event records
// the lists of values it is logged with; an input event wraps the Swing event that caused it.
package com.intellij.internal.statistic.eventLog.events

import java.awt.event.InputEvent

abstract class EventField<T>(val name: String)

class VarargEventId(val eventId: String) {
  val logged: MutableList<List<*>> = java.util.concurrent.CopyOnWriteArrayList()

  fun log(pairs: List<*>) {
    logged.add(pairs)
  }
}

class FusInputEvent(val inputEvent: InputEvent?, val place: String?) {
  companion object {
    @JvmStatic fun from(event: InputEvent?): FusInputEvent? = event?.let { FusInputEvent(it, null) }

    /** A click of a button: its input event is not kept, only that it came from the UI. */
    @JvmStatic fun from(event: java.awt.event.ActionEvent?): FusInputEvent? = event?.let { FusInputEvent(null, it.actionCommand) }
  }
}

class EventId2<T1, T2>(val eventId: String) {
  val logged: MutableList<Pair<T1, T2>> = java.util.concurrent.CopyOnWriteArrayList()

  fun log(value1: T1, value2: T2) {
    logged.add(value1 to value2)
  }
}
