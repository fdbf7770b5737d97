package com.intellij.ide.t.h.t;

/** The first half of the pair the registration model's current view hands on. */
public class vo {
}
