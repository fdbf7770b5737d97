package com.intellij.ide.t.h;

/** A registration flow ({@link ve}): runs for a session. */
public interface vZ {
  void v(long key, vC session);
}
