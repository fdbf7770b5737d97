package com.intellij.ide.remote2;

/**
 * The kind of a notification, which gives its balloon type.
 */
public class NotificationKind {
}
