package com.jetbrains.thinclient.lux

import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxPanel
import java.util.concurrent.CopyOnWriteArrayList

/** Sends the client's input events to a backend panel, and tells its listeners of each one sent. */
class LuxEventSynchronizer(private val model: LxPanel) {
  fun interface LuxEventListener {
    fun eventSent(event: LxEvent)
  }

  val listeners: MutableList<LuxEventListener> = CopyOnWriteArrayList()

  fun send(event: LxEvent) {
    model.events.fire(event)
    listeners.forEach { it.eventSent(event) }
  }
}
