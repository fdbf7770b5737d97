package com.intellij.ide.t.h.t;

import com.intellij.ide.remote.J;

import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

/** A reactive property store ({@link t}): values under keys, listeners told of changes, keys derived from others. */
public interface va {
  /** The backing object. */
  J v(long key);

  /** Subscribes a listener to a key; it gets the current value at once. */
  S v(short keyHigh, d key, Consumer listener, int keyMiddle, int keyLow);

  /** Subscribes a listener to the pair of two keys' values. */
  S v(d first, d second, Consumer listener, long key);

  /** Sets a key's value and tells its listeners if it changed. */
  void v(long key, d property, Object value);

  /** The key's current value, or null. */
  Object v(long key, d property);

  /** Keeps {@code target} set to {@code function} of {@code source}'s value. */
  S v(d target, d source, long key, Function function);

  /** Keeps {@code target} set to {@code function} of two keys' values. */
  S v(d target, long key, d first, d second, BiFunction function);
}
