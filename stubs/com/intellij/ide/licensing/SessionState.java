// Stand-in for the IDE platform's licensed-session state (host code, not part of the plug-in): the context, its handler and
// whether it is open and attached, as the controller made it; nothing here grants a licence.
package com.intellij.ide.licensing;

import com.intellij.ide.deferred.CacheContext;
import com.intellij.ide.deferred.Handler;

public class SessionState {
  private final CacheContext context;
  private final Handler handler;
  private final boolean open;
  private final boolean attached;

  public SessionState(CacheContext context, Handler handler, long key, boolean open, boolean attached) {
    this.context = context;
    this.handler = handler;
    this.open = open;
    this.attached = attached;
  }
}
