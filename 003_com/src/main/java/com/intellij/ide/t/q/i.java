package com.intellij.ide.t.q;

import com.intellij.ide.deferred.e;
import com.intellij.ide.deferred.n;

/** A handler of an owner's handler set ({@link vS}), stopped when another takes over. */
class i implements n<Object> {
  i(long key, e owner, vx registry) {
  }
}
