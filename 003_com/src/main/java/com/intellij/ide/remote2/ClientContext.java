package com.intellij.ide.remote2;

/**
 * The client's context of a connection: it is asked for the consent to connect.
 */
public interface ClientContext {
}
