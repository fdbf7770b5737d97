package com.intellij.ide.remote.session;

/**
 * A connection session: its link, its cards and the task that connects.
 */
public interface Session {
  void activate();
}
