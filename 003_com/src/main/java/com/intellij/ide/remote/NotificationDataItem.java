package com.intellij.ide.remote;

import com.intellij.ide.remote2.NotificationActionHolder;

/**
 * One action of a notification sent by the server: its id and its text.
 */
final class NotificationDataItem implements NotificationActionHolder {
    final String id;
    final String text;

    NotificationDataItem(final String id, final String text) {
        this.id = id;
        this.text = text;
    }
}
