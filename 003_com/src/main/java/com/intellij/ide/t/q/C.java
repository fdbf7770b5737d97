package com.intellij.ide.t.q;

import com.intellij.ide.deferred.e;
import com.intellij.ide.deferred.n;

/** A handler of an owner's handler set ({@link vS}); the set drops it when its owner says so. */
class C implements n<Object> {
  C(e owner, vx registry, short keyHigh, int keyMiddle, int keyLow) {
  }
}
