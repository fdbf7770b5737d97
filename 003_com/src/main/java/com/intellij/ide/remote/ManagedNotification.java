package com.intellij.ide.remote;

import com.intellij.notification.Notification;
import com.intellij.notification.NotificationType;

/**
 * A balloon of this plug-in, found again to expire the earlier ones with the same type, title and content.
 */
final class ManagedNotification extends Notification {
    ManagedNotification(final String title, final long key, final String content, final NotificationType type) {
        super(ManagedNotification.class.getName(), title, content, type);
    }
}
