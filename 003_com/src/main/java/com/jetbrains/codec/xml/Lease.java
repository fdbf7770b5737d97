package com.jetbrains.codec.xml;

/**
 * One use of a {@link LazyValue}'s value: made on the first {@link #get}, given back on {@link #release}.
 */
public final class Lease {
  private final LazyValue<Object> owner;
  private Object value;

  @SuppressWarnings("unchecked")
  Lease(LazyValue<?> owner, Object value) {
    this.owner = (LazyValue<Object>) owner;
    this.value = value;
  }

  public Object get(short keyHigh, int keyMid, int keyLow) {
    if (value == null) value = owner.create(keyHigh, keyMid, keyLow);
    return value;
  }

  public void release(long key) {
    if (value != null) owner.giveBack(value);
    value = null;
  }
}
