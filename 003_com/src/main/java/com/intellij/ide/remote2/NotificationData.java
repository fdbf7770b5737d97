package com.intellij.ide.remote2;

/**
 * A notification for the user: its kind, texts and actions.
 */
public interface NotificationData {
}
