package com.intellij.ide.t.h.t;

/** The registration dialog's model ({@link P}) as its dialog calls it. */
public interface A {
  void T(short keyHigh, int keyMiddle, int keyLow);

  void x(short keyHigh, int keyMiddle, int keyLow);

  void c(short keyHigh, int keyMiddle, int keyLow);

  void K(short keyHigh, int keyMiddle, int keyLow);

  void b(long key);
}
