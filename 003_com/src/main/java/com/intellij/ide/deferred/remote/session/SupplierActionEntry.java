package com.intellij.ide.deferred.remote.session;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/**
 * A step whose action is made when it runs.
 */
public class SupplierActionEntry extends ActionEntry {
  private final Supplier<CompletionStage<Void>> action;

  public SupplierActionEntry(Supplier<CompletionStage<Void>> action, String name, String startName) {
    super(name, startName);
    this.action = action;
  }

  public CompletionStage<Void> run() {
    return action.get();
  }
}
