package com.intellij.ide.consent;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/**
 * Hears the user's answer to a connection consent dialog and completes the future waiting for it.
 */
class ConsentCallback implements Consumer<Object> {
  private final CompletableFuture future;

  ConsentCallback(CompletableFuture future, long key) {
    this.future = future;
  }

  @Override
  public void accept(Object answer) {
    future.complete(answer);
  }
}
