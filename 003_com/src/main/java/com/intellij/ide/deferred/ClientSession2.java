package com.intellij.ide.deferred;

/**
 * The client state of one session: licence state and the guest's session info.
 */
public class ClientSession2 {
  private CacheContext context;

  public ClientSession2() {
  }

  /** The client state of the session of a context. */
  public ClientSession2(long key, CacheContext context) {
    this.context = context;
  }
}
