package com.intellij.ide.remote.bridge;

/**
 * The mode of a session's bridge; one mode connects through the session's primary connector, the others through a fallback one.
 */
public interface BridgeMode {
}
