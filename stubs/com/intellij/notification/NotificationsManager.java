// Stand-in for the IDE platform's notifications manager (host code, not part of the plug-in): the notifications on show.
package com.intellij.notification;

import com.intellij.openapi.project.Project;

import java.lang.reflect.Array;

public final class NotificationsManager {
  private static final NotificationsManager instance = new NotificationsManager();

  public static NotificationsManager getNotificationsManager() {
    return instance;
  }

  @SuppressWarnings("unchecked")
  public <T extends Notification> T[] getNotificationsOfType(Class<T> type, Project project) {
    return Notification.shown.stream().filter(type::isInstance).toArray(n -> (T[])Array.newInstance(type, n));
  }
}
