package com.jetbrains.codec.xml;

/**
 * Two values handed on together: a response and its flag, a title and its details, or the encoded data a validator reads.
 */
public final class SecureChannel<A, B> {
  final A first;
  final B second;

  public SecureChannel(A first, B second) {
    this.first = first;
    this.second = second;
  }

  public A getFirst() {
    return first;
  }

  public B getSecond() {
    return second;
  }
}
