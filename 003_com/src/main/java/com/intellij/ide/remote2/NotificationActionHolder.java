package com.intellij.ide.remote2;

/**
 * Something that gives a notification action.
 */
public interface NotificationActionHolder {
}
