package com.intellij.ide.deferred.remote;

/**
 * Makes a session model's view of its session (a {@code ClientSessionProxy}); its member is reached by hidden key.
 */
public interface ClientSessionFactory {
}
