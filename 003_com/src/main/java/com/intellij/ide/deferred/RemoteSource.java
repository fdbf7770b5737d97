package com.intellij.ide.deferred;

/**
 * A licence server reached remotely rather than on this machine.
 */
public interface RemoteSource {
}
