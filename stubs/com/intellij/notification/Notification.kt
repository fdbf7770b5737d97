// Stand-in for the IDE platform's notifications (host code, not part of the plug-in): a notification is shown as a
// balloon; here it is printed and kept in the list of shown ones.
package com.intellij.notification

import com.intellij.openapi.project.Project

enum class NotificationType { INFORMATION, WARNING, ERROR }

open class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  fun notify(project: Project?) {
    shown.add(this)
    System.err.println("${type} [$groupId] $title: $content")
  }

  private val actions = mutableListOf<NotificationAction>()

  fun addAction(action: NotificationAction): Notification = apply { actions.add(action) }

  fun expire() {
    shown.remove(this)
  }

  companion object {
    /** The notifications shown so far. */
    @JvmField val shown: MutableList<Notification> = java.util.concurrent.CopyOnWriteArrayList()
  }
}
