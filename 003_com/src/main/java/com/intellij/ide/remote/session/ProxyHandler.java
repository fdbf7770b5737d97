/*
 * Groups one remote session with its cache context, client state and auth panel, so code holding
 * the handler reaches all four through one object.
 */
package com.intellij.ide.remote.session;

import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.ClientSession2;
import com.intellij.ide.remote.ClientSession;

/**
 * A handler bound to one session, its user's context and client state.
 */
class ProxyHandler {
    final ClientSession session;
    final CacheContext context;
    final ClientSession2 clientState;
    final AuthPanel kind;

    /**
     * The four fields are final and set only here, so a handler stays bound to the same session
     * and state for its whole life.
     */
    ProxyHandler(final ClientSession session, final long key, final CacheContext context, final ClientSession2 clientState, final AuthPanel kind) {
        this.session = session;
        this.context = context;
        this.clientState = clientState;
        this.kind = kind;
    }
}
