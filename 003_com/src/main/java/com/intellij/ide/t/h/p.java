package com.intellij.ide.t.h;

import com.intellij.ide.deferred.D;

/** The licence description texts ({@link Y}): names, dates, expiry and status wording. */
public interface p {
  String v(D context, short keyHigh, int keyMiddle, int keyLow);

  String t(D context, short keyHigh, int keyMiddle, int keyLow);

  String Y(long key, com.intellij.v.q.Y element);

  String v(short keyHigh, int keyMiddle, com.intellij.v.q.Y element, int keyLow);

  String l(com.intellij.v.q.Y element, short keyHigh, int keyMiddle, int keyLow);

  String t(long key, com.intellij.v.q.Y element);

  String h(long key, com.intellij.v.q.Y element);

  String v(com.intellij.v.q.Y element, long key, D context);
}
