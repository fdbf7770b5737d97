// Stand-in for the IDE platform's notification balloons (host code, not part of the plug-in): the client property that marks
// a notification's balloon content.
package com.intellij.notification.impl

object NotificationsManagerImpl {
  @JvmField val NOTIFICATION_BALLOON_FLAG = Any()
}
