package com.intellij.ide.remote2;

/**
 * The consent asked for before connecting, to be waited for.
 */
public interface ConsentFuture {
}
