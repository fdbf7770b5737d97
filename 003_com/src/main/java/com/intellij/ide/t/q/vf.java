package com.intellij.ide.t.q;

/** A licence failure; the prompts show its cause's message, the handler set logs it. */
public class vf extends Exception {
}
