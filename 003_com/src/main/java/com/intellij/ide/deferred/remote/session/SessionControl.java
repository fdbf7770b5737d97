package com.intellij.ide.deferred.remote.session;

import java.util.concurrent.CompletionStage;

/**
 * The session flow's commands: start, stop, join, and open the session in the browser.
 */
public interface SessionControl {
  CompletionStage<Void> startSession();

  CompletionStage<Void> stopSession();

  CompletionStage<Void> joinSession();

  void openInBrowser(long key);
}
