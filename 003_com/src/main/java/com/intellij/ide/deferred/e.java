package com.intellij.ide.deferred;

/** The owner of a handler set: its context, texts and flags are read by key. */
public class e {
}
