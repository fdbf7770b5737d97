package com.intellij.ide.deferred.remote.session;

/**
 * The base of a session flow's models: the control, context, remote and consent sessions it was made for, and the kind
 * of step it stands for. Its subclasses hand these as their recovered types.
 */
public abstract class BaseSessionPanel {
  protected final Object control;
  protected final Object context;
  protected final Object remoteSession;
  protected final Object consentSession;
  protected final Object kind;

  protected BaseSessionPanel(Object control, short keyHigh, Object context, Object remoteSession, Object consentSession,
                             Object kind, int keyMid, int keyLow) {
    this.control = control;
    this.context = context;
    this.remoteSession = remoteSession;
    this.consentSession = consentSession;
    this.kind = kind;
  }
}
