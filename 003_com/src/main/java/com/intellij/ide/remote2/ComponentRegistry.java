package com.intellij.ide.remote2;

/**
 * The registry of licensing components a ticket client is made with; read through the reflection helper.
 */
public final class ComponentRegistry {
}
