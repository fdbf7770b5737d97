package com.intellij.ide.remote2;

/**
 * A query a licence item's values answer (handed to their reflective lookup); it carries nothing.
 */
public final class E {
}
