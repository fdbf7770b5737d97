package com.intellij.ide.remote.model;

/**
 * Gives the address a remote session is reached at.
 */
public interface RemoteAddressProvider {
}
