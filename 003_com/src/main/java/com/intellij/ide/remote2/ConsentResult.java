package com.intellij.ide.remote2;

/**
 * What the user answered to a connection consent prompt.
 */
public interface ConsentResult {
}
