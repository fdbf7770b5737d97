package com.intellij.ide.t.h;

/** The registration session: its licence items, texts and state, read by key. */
public class vC {
}
