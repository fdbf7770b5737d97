package com.intellij.ide.deferred.remote2;

import java.util.function.Supplier;

/**
 * A licensing provider's value, made by its supplier when it is first asked for and kept from then on.
 */
public final class LazyValue<T> {
  private Supplier<? extends T> supplier;
  private T value;

  public LazyValue(Supplier<? extends T> supplier) {
    this.supplier = supplier;
  }

  public synchronized T get() {
    if (supplier != null) {
      value = supplier.get();
      supplier = null;
    }
    return value;
  }
}
