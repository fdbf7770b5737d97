package com.intellij.ide.t.h;

/** What the licence prompts ({@link U}) are given: where their links and texts come from, read by key. */
public interface W {
}
