// Stand-in for the IDE platform's notification action (host code, not part of the plug-in): a named action on a notification.
package com.intellij.notification;

public abstract class NotificationAction {
  public abstract void actionPerformed(Notification notification);
}
