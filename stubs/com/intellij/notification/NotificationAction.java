package com.intellij.notification;

// Stand-in for the IDE platform's notification action (host code, not part of the plug-in): a named action on a notification.
public abstract class NotificationAction {
  public abstract void actionPerformed(Notification notification);
}
