package com.intellij.ide.deferred;

/**
 * A client's channel to its session: it gives the session's address for a context (read by id).
 */
public interface ClientChannel {
}
