package com.intellij.ide.remote;

import com.intellij.ide.deferred.CacheContext;

/**
 * A session model's view of its session: the consent state, the remote session and the user's context it was made with.
 * Its callers hand the consent and remote sides under their recovered types.
 */
public class ClientSessionProxy {
  private final Object consent;
  private final Object session;
  private final CacheContext context;

  public ClientSessionProxy(Object consent, long key, Object session, CacheContext context) {
    this.consent = consent;
    this.session = session;
    this.context = context;
  }
}
