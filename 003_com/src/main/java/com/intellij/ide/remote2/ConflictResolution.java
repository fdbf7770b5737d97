package com.intellij.ide.remote2;

/**
 * The user's choice on a ticket conflict; read through the reflection helper.
 */
public final class ConflictResolution {
}
