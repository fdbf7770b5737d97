package com.jetbrains.codec.xml;

import java.util.ArrayDeque;

/**
 * A small pool of values made on demand: a {@link Lease} makes or takes one, and gives it back when released.
 */
public final class LazyValue<T> {
  /** Makes a value; the key parts are the caller's. */
  public interface Factory<T> {
    T create(short keyHigh, int keyMid, int keyLow);
  }

  private final int capacity;
  private final Factory<T> factory;
  private final ArrayDeque<T> idle = new ArrayDeque<>();

  public LazyValue(long key, int capacity, Factory<T> factory) {
    this.capacity = capacity;
    this.factory = factory;
  }

  public Lease lease(long key) {
    synchronized (idle) {
      return new Lease(this, idle.poll());
    }
  }

  T create(short keyHigh, int keyMid, int keyLow) {
    return factory.create(keyHigh, keyMid, keyLow);
  }

  void giveBack(T value) {
    synchronized (idle) {
      if (idle.size() < capacity) idle.push(value);
    }
  }
}
