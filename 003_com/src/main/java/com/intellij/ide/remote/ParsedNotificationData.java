/*
 * Holds a server notification's kind, text, title, details and action list exactly as passed in;
 * the fields are final, so the values stay fixed once built.
 */
package com.intellij.ide.remote;

import com.intellij.ide.remote2.NotificationData;
import com.intellij.ide.remote2.NotificationKind;

import java.util.List;

/**
 * A notification the server sent as XML: its kind, texts and actions.
 */
final class ParsedNotificationData implements NotificationData {
    final NotificationKind kind;
    final String text;
    final String title;
    final String details;
    final List actions;

    ParsedNotificationData(final NotificationKind kind, final String text, final String title, final String details, final List actions) {
        this.kind = kind;
        this.text = text;
        this.title = title;
        this.details = details;
        this.actions = actions;
    }
}
