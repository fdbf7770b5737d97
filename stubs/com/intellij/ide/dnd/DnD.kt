// Stand-in for the IDE platform's drag and drop (host code, not part of the plug-in): sources and targets registered on
// components, the object a drag carries, and the files dropped from outside.
package com.intellij.ide.dnd

import java.awt.Point
import java.awt.datatransfer.Transferable
import java.awt.dnd.DragSourceDropEvent
import javax.swing.JComponent

enum class DnDAction { MOVE, COPY, LINK }

class DnDDragStartBean(val attachedObject: Any)

open class DnDEvent(val attachedObject: Any?)

interface DnDSource {
  fun canStartDragging(action: DnDAction?, dragOrigin: Point): Boolean
  fun startDragging(action: DnDAction?, dragOrigin: Point): DnDDragStartBean?
  fun dragDropEnd(dragEvent: DnDEvent?, dropEvent: DragSourceDropEvent?) {}
}

interface DnDTarget {
  /** Whether the drop of [event] is possible here. */
  fun update(event: DnDEvent): Boolean
  fun drop(event: DnDEvent)
}

interface DnDNativeTarget : DnDTarget {
  /** What a drag from outside the IDE carries. */
  class EventInfo(val transferable: Transferable)
}

class DnDManager private constructor() {
  val sources: MutableMap<JComponent, DnDSource> = java.util.concurrent.ConcurrentHashMap()
  val targets: MutableMap<JComponent, DnDTarget> = java.util.concurrent.ConcurrentHashMap()

  fun registerSource(source: DnDSource, component: JComponent) { sources[component] = source }

  fun registerTarget(target: DnDTarget, component: JComponent) { targets[component] = target }

  companion object {
    private val instance = DnDManager()

    @JvmStatic fun getInstance(): DnDManager = instance
  }
}
