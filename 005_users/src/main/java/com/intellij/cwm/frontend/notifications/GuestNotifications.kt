package com.intellij.cwm.frontend.notifications

import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project

/** The guest's notifications. */
object GuestNotifications {
  fun showFollowingStoppedNotification(project: Project) {
    Notification("cwm.guest", "Following stopped", "The user you followed asked you to stop following.", NotificationType.INFORMATION).notify(project)
  }
}
