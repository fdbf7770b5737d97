package com.intellij.ide.t.h;

/** What the registration flow's settings dialog ({@link O}) comes back with; each item's panel takes it. */
public class vL {
}
