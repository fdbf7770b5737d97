package com.intellij.ide.remote;

/** What a property store ({@code com.intellij.ide.t.h.t.t}) stands for; the registration model reads its own by key. */
public class J {
}
