package com.intellij.ide.remote.connect;

/**
 * What hosts a connection panel: the dialog or banner the panel connects from.
 */
public interface ConnectionHost {
}
