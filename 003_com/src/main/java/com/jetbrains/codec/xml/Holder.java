package com.jetbrains.codec.xml;

/**
 * A mutable value shared with a callback.
 */
public class Holder<T> {
    T value;

    public Holder(final T value, final long key) {
        this.value = value;
    }
}
