package com.intellij.ide.remote;

/**
 * The licensing side of a remote session.
 */
public interface ClientSession {
}
