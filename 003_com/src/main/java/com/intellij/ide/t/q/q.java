package com.intellij.ide.t.q;

import com.intellij.ide.deferred.e;
import com.intellij.ide.deferred.n;

/** A handler of an owner's handler set ({@link vS}); the set drops it when its owner says so, and stops it when another takes over. */
class q implements n<Object> {
  q(long key, vx registry, e owner) {
  }
}
