package com.intellij.ide.t.h.t;

/** A panel model of the registration dialog: a property store that takes a layout. */
public interface vy extends va {
}
