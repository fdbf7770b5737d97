package com.intellij.ide.consent;

/**
 * The far end of a consent panel's model: the panel asks it whether it is still alive before it uses it.
 */
public interface RemoteEndpoint {
}
