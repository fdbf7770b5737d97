package com.intellij.ide.t.h;

/** The panel the registration dialog makes for one licence item. */
public interface vi {
}
