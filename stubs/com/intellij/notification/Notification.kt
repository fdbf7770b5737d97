// Stand-in for the IDE platform's notifications (host code, not part of the plug-in): a notification is written to the log
// and handed to the application's listeners of Notifications.TOPIC.
package com.intellij.notification

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic

enum class NotificationType { INFORMATION, WARNING, ERROR }

open class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  fun notify(project: Project?) {
    Logger.getInstance(Notification::class.java).info("[$type] $title: $content")
    ApplicationManager.getApplication()?.messageBus?.syncPublisher(Notifications.TOPIC)?.notify(this)
  }
}

interface Notifications {
  fun notify(notification: Notification)

  companion object {
    @JvmField val TOPIC: Topic<Notifications> = Topic.create("notifications", Notifications::class.java)
  }
}
