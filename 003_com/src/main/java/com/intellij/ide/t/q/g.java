package com.intellij.ide.t.q;

/** A handler that is stopped in its own way when another becomes the current one. */
public interface g {
}
