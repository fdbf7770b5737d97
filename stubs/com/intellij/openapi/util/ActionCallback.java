// Stand-in for the IDE platform's action callback (host code, not part of the plug-in): an outcome to come, done or
// rejected once; DONE and REJECTED are already so.
package com.intellij.openapi.util;

public class ActionCallback {
  public static final ActionCallback DONE = new ActionCallback().setDone();
  public static final ActionCallback REJECTED = new ActionCallback().setRejected();

  private volatile Boolean done;

  public ActionCallback setDone() {
    if (done == null) done = true;
    return this;
  }

  public ActionCallback setRejected() {
    if (done == null) done = false;
    return this;
  }

  public boolean isDone() {
    return Boolean.TRUE.equals(done);
  }

  public boolean isRejected() {
    return Boolean.FALSE.equals(done);
  }
}
