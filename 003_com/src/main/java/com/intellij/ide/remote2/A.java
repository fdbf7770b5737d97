package com.intellij.ide.remote2;

/**
 * A licence item of the kind whose expiry the licence prompts word apart.
 */
public interface A {
}
