package com.intellij.v.l.v;

/** A failure of the licence layer that the licence prompts catch around their steps. */
public class h extends RuntimeException {
}
