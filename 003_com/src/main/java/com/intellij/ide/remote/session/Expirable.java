package com.intellij.ide.remote.session;

/**
 * A model whose state can expire (a trial, a licence).
 */
public interface Expirable {
}
