package com.intellij.ide.t.q;

/** A licence item that holds values ({@link vv}), read by key. */
public interface vN {
}
