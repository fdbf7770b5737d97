package com.intellij.ide.deferred;

/**
 * Tells why the licence server could not be reached; read through the reflection helper.
 */
public interface ConnectionDiagnostics {
}
