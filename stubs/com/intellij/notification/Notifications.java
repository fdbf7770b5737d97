// Stand-in for the IDE platform's notification bus (host code, not part of the plug-in): the notification is shown.
package com.intellij.notification;

public interface Notifications {
  final class Bus {
    public static void notify(Notification notification) {
      notification.notify(null);
    }
  }
}
