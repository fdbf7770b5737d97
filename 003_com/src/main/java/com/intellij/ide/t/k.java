package com.intellij.ide.t;

/** What the licence error dialog tells its caller to do; the dialog returns one of its constants, read by key. */
public enum k {
}
