package com.intellij.ide.t.q;

import com.intellij.ide.deferred.e;
import com.intellij.ide.deferred.n;

/** A handler of an owner's handler set ({@link vS}), stopped when another takes over. */
class Y implements n<Object> {
  Y(e owner, short keyHigh, int keyMiddle, int keyLow) {
  }
}
