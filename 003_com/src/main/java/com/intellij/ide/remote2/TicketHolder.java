package com.intellij.ide.remote2;

/**
 * The outcome of a ticket prolongation; its values are read through the reflection helper.
 */
public enum TicketHolder {
}
